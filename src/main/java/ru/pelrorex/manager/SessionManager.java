package ru.pelrorex.manager;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * Per-session state kept in the "session" preferences, with the running app version.
 */
public class SessionManager {

    private final SharedPreferences prefs;
    private final Provider<Integer> appVersion;

    @Inject
    public SessionManager(SharedPreferences prefs, @Named("app_version") Provider<Integer> appVersion) {
        this.prefs = prefs;
        this.appVersion = appVersion;
    }

    /**
     * Counts an app start.
     */
    public void startSession() {
        // A missing counter reads as 0, so the first start stores 1.
        prefs.edit().putInt("session_count", prefs.getInt("session_count", 0) + 1).apply();
    }

    /**
     * True after 5 sessions, until the user was asked to rate the app.
     */
    public boolean isTimeToAskRating() {
        // The 5th startSession makes this true, unless setRatingAsked was called.
        return !prefs.getBoolean("rating_asked", false) && prefs.getInt("session_count", 0) >= 5;
    }

    public void setRatingAsked() {
        prefs.edit().putBoolean("rating_asked", true).apply();
    }

    public void resetSessionCounter() {
        // Leaves rating_asked as it is, so a user who was asked stays asked.
        prefs.edit().putInt("session_count", 0).apply();
    }

    /**
     * A new version asks for a rating afresh.
     */
    public void resetRatingCounter() {
        // Removing the key makes rating_asked read as false again; the session count is kept.
        prefs.edit().remove("rating_asked").apply();
    }
}
