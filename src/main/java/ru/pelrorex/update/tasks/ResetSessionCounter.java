/*
 * One update step that UpdateManager runs after the rating reset; the session manager holds the
 * counter and resets it.
 */
package ru.pelrorex.update.tasks;

import javax.inject.Inject;

import ru.pelrorex.manager.SessionManager;

public class ResetSessionCounter {

    private SessionManager sessionManager;

    @Inject
    public ResetSessionCounter(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Sessions are counted anew for the new version.
     */
    public void run() {
        sessionManager.resetSessionCounter();
    }
}
