package ru.pelrorex.task;

import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.EventManager;

/**
 * One run of a task: posts its events stamped with the token of that run.
 */
public class TaskContext {

    private final EventManager eventManager;
    private final int token;

    TaskContext(EventManager eventManager, int token) {
        this.eventManager = eventManager;
        this.token = token;
    }

    public void post(BaseEvent<?> event) {
        // Stamped here rather than by the task, so every event of one run carries the token its
        // execute returned.
        event.setToken(token);
        eventManager.post(event);
    }
}
