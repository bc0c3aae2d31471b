/*
 * One update step that UpdateManager runs in the background; the session manager holds the counter
 * and resets it.
 */
package ru.pelrorex.update.tasks;

import javax.inject.Inject;

import ru.pelrorex.manager.SessionManager;

public class ResetRatingCounter {

    private SessionManager sessionManager;

    @Inject
    public ResetRatingCounter(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * A new version asks for a rating afresh.
     */
    public void run() {
        sessionManager.resetRatingCounter();
    }
}
