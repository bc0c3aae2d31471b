// Stand-in for Crashlytics (crash reports, not served): keeps the keys that would go with a crash report.
package com.crashlytics.android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    static final Map<String, String> keys = new ConcurrentHashMap<>();

    public static void setString(String key, String value) {
        if (value == null) keys.remove(key); else keys.put(key, value);
    }

    /**
     * Only logs a warning with the kept keys; real Crashlytics records a non-fatal report.
     */
    public static void logException(Throwable throwable) {
        android.util.Log.w("Crashlytics", "non-fatal: " + keys, throwable);
    }

    public static class Builder {
        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
