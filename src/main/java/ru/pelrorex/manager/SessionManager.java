package ru.pelrorex.manager;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Per-session state kept in the "session" preferences, with the running app version.
 */
public class SessionManager {

    private final SharedPreferences prefs;
    private final Provider<Integer> appVersion;

    @Inject
    public SessionManager(SharedPreferences prefs, Provider<Integer> appVersion) {
        this.prefs = prefs;
        this.appVersion = appVersion;
    }
}
