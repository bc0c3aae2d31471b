package ru.pelrorex.auth;

import android.content.res.Resources;

/**
 * Turns an error code sent by the site (an {@link AuthErrors} name) into the text to show.
 */
public class AuthErrorHelper {

	/**
	 * A code that names no known error shows the "unknown" message.
	 */
	public static String buildError(Resources res, String code) {
		AuthErrors error = AuthErrors.Unknown;
		for (AuthErrors value : AuthErrors.values()) {
			// The code must equal a constant name exactly, case included. A null code keeps
			// Unknown.
			if (value.name().equals(code)) {
				error = value;
				break;
			}
		}
		return res.getString(error.getStringResId());
	}
}
