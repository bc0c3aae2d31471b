package ru.pelrorex.task;

import ru.pelrorex.events.BaseEvent;

/**
 * A task whose result or error reaches the screens as the event built by {@link #buildEvent()},
 * carrying the token its execute returned; a null event posts nothing.
 */
public abstract class TaskBase<T> implements ITask<T> {

    protected abstract BaseEvent<T> buildEvent();

    @Override
    public void onSuccess(TaskContext context, T result) {
        // A new event for each outcome, because the value and the token are stored on the event
        // itself.
        BaseEvent<T> event = buildEvent();
        if (event != null) {
            context.post(event.withValue(result));
        }
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        BaseEvent<T> event = buildEvent();
        if (event != null) {
            // The value stays unset, so this event carries only the error.
            event.setThrowable(throwable);
            context.post(event);
        }
    }
}
