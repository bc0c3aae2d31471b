package ru.pelrorex.analytics;

import com.crashlytics.android.Crashlytics;

/**
 * Injectable front of the static Crashlytics API.
 */
public class CrashlyticsAdapter {

    /**
     * Reports the throwable as non-fatal; nothing is rethrown.
     */
    public void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
