/*
 * Checks that UpdateManager.update, starting from a stored app version of 0, clears VIP, resets
 * the session count behind the rating prompt and stores version 1. It also checks that a second
 * update, with version 1 already stored, leaves the sessions alone. The first update's result is
 * waited for by polling the stored version.
 */
package ru.pelrorex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.SportsApplication;
import ru.pelrorex.manager.SessionManager;

/**
 * The update steps run once when the installed version is new, not on every start.
 */
public class UpdateManagerTest extends RobolectricBase {

    @Test
    public void aNewVersionResetsWhatTheOldOneLeftOnlyOnce() throws Exception {
        SportsApplication app = (SportsApplication) RuntimeEnvironment.getApplication();
        // Sessions are kept in private preferences named session; the second constructor argument
        // is null.
        SessionManager sessions = new SessionManager(app.getSharedPreferences("session", Context.MODE_PRIVATE), null);
        sessions.setRatingAsked();
        // Five sessions are counted before the update so there is a count for it to reset.
        startSessions(sessions);
        UpdateManager manager = new UpdateManager(app.component());
        // Version 0 and VIP on stand for the state left by an older install, and they give update
        // something to change.
        manager.preferences.setAppVersion(0);
        manager.preferences.setVip(true);

        manager.update();
        // Polls every 20 ms until version 1 is stored, for at most 10 s, instead of sleeping a
        // fixed time.
        long end = System.currentTimeMillis() + 10000;
        while (manager.preferences.getAppVersion() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Version 1 is read back, VIP is cleared and the rating is not due, so the session count
        // was reset.
        assertEquals(1, manager.preferences.getAppVersion());
        assertFalse(manager.preferences.isVip());
        assertFalse(sessions.isTimeToAskRating());

        // the same version again: the sessions counted since and the rating prompt stay
        startSessions(sessions);
        // Five new sessions after the update make the rating due again.
        assertTrue(sessions.isTimeToAskRating());
        new UpdateManager(app.component()).update();
        // There is no stored change to wait for here, so a fixed half second gives any reset by
        // the second update time to show.
        Thread.sleep(500);
        assertTrue(sessions.isTimeToAskRating());
    }

    /**
     * Five sessions is the count that makes the rating due in this test.
     */
    private static void startSessions(SessionManager sessions) {
        for (int i = 0; i < 5; i++) {
            sessions.startSession();
        }
    }
}
