/*
 * Maps each kind of authentication failure to an Android string resource id, so callers can turn
 * an error value into a user-facing message through getStringResId.
 */
package ru.pelrorex.auth;

import com.tribuna.ua.R;

public enum AuthErrors {
	/**
	 * Every constant from here through FbUserNotLinked points at the same blocked-user string, so
	 * all of them show one identical message; only Unknown uses a different resource.
	 */
	UserBlocked(R.string.web_auth_error_user_blocked),
	UserBanned(R.string.web_auth_error_user_blocked),
	UserNotActivated(R.string.web_auth_error_user_blocked),
	EmailNotConfirmed(R.string.web_auth_error_user_blocked),
	InvalidLoginPasswd(R.string.web_auth_error_user_blocked),
	AuthError(R.string.web_auth_error_user_blocked),
	AuthCanceled(R.string.web_auth_error_user_blocked),
	InvalidOpenID(R.string.web_auth_error_user_blocked),
	VkUserExist(R.string.web_auth_error_user_blocked),
	VkApiConnect(R.string.web_auth_error_user_blocked),
	VkIsAppUser(R.string.web_auth_error_user_blocked),
	VkUserNotLinked(R.string.web_auth_error_user_blocked),
	FbUserExist(R.string.web_auth_error_user_blocked),
	FbApiConnect(R.string.web_auth_error_user_blocked),
	FbMeNotInfo(R.string.web_auth_error_user_blocked),
	FbUserNotLinked(R.string.web_auth_error_user_blocked),
	Unknown(R.string.web_auth_error_unknown);

	/**
	 * Set once by the constructor and only read afterwards.
	 */
	private int stringResId;

	private AuthErrors(int stringResId) {
		this.stringResId = stringResId;
	}

	public int getStringResId() {
		return stringResId;
	}
}
