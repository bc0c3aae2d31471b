package ru.pelrorex.task;

import javax.inject.Inject;

import ru.pelrorex.analytics.CrashlyticsAdapter;
import ru.pelrorex.events.EventManager;

/**
 * Runs a task on the calling thread and hands its result or failure to the task's callbacks.
 */
public class TaskRunner {

    private final EventManager eventManager;
    private final CrashlyticsAdapter crashlytics;

    @Inject
    public TaskRunner(EventManager eventManager, CrashlyticsAdapter crashlytics) {
        this.eventManager = eventManager;
        this.crashlytics = crashlytics;
    }

    <T> void run(ITask<T> task, int token) {
        TaskContext context = new TaskContext(eventManager, token);
        T result;
        try {
            // Only Exception is caught, so an Error thrown by run reaches neither callback.
            result = task.run(context);
        } catch (Exception e) {
            // Logged before the callback, so the failure is recorded even for a task whose event
            // is null.
            crashlytics.logException(e);
            task.onFailure(context, e);
            return;
        }
        // Outside the try, so an exception in onSuccess does not also call onFailure.
        task.onSuccess(context, result);
    }
}
