/*
 * Writes debug and error messages to the Android log under one shared tag. Overloads that take an
 * object prefix the message with that object's simple class name; the error overloads without one
 * log the text as given.
 */
package ru.pelrorex.ui.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "sportsru";

	public static void debug(Object o, String out) {
		Log.d(TAG, o.getClass().getSimpleName() + ": " + out);
	}

	public static void debug(Object o, String out, Throwable throwable) {
		Log.d(TAG, o.getClass().getSimpleName() + ": " + out, throwable);
	}

	public static void error(String out) {
		Log.e(TAG, out);
	}

	public static void error(String out, Throwable throwable) {
		Log.e(TAG, out, throwable);
	}

	public static void error(Object o, String out) {
		Log.e(TAG, o.getClass().getSimpleName() + ": " + out);
	}

	public static void error(Object o, String out, Throwable throwable) {
		Log.e(TAG, o.getClass().getSimpleName() + ": " + out, throwable);
	}
}
