package ru.pelrorex.util;

import android.util.Log;

/**
 * Logging under the app's tag, with String.format arguments.
 */
public class Debug {

    private static final String TAG = "sportsru";

    public static void i(String format, Object... args) {
        // The format is parsed even with no args, so a literal % must be written %%.
        Log.i(TAG, String.format(format, args));
    }

    public static void e(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
