package ru.pelrorex.task;

/**
 * A unit of background work run by {@link TaskExecutor}: run on a pool thread, then onSuccess with
 * its result or onFailure with what it threw, on the same thread.
 */
public interface ITask<T> {

    /**
     * May throw; the runner then calls onFailure instead of onSuccess.
     */
    T run(TaskContext context) throws Exception;

    /**
     * Called only when run returned, with whatever it returned, null included.
     */
    void onSuccess(TaskContext context, T result);

    void onFailure(TaskContext context, Throwable throwable);
}
