package ru.pelrorex.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

/**
 * Runs tasks on the shared pool. Each execute returns a new token (1, 2, ...; never 0, a screen
 * field's default), and the task's events carry it, so a screen can drop results of requests it
 * no longer waits for.
 */
public class TaskExecutor {

    private final ExecutorService executor;
    private final TaskRunner runner;
    private final AtomicInteger lastToken = new AtomicInteger();

    @Inject
    public TaskExecutor(ExecutorService executor, TaskRunner runner) {
        this.executor = executor;
        this.runner = runner;
    }

    public int execute(final ITask<?> task) {
        // The counter starts at 0, so the first token is 1. incrementAndGet keeps tokens unique
        // across threads.
        final int token = lastToken.incrementAndGet();
        // The token is returned at once, and the task's events may be posted before the caller has
        // stored it.
        executor.execute(() -> runner.run(task, token));
        return token;
    }
}
