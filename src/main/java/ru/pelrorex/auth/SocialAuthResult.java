package ru.pelrorex.auth;

import ru.pelrorex.api.params.AuthType;

/**
 * Outcome of a sign-in with a social network token; error is the text to show when it failed.
 */
public class SocialAuthResult {
	private final AuthType authType;
	private final boolean success;
	private final String login;
	/**
	 * error is text ready to show, not a code. The fields are set once in the constructor.
	 */
	private final String error;

	public SocialAuthResult(AuthType authType, boolean success, String login, String error) {
		this.authType = authType;
		this.success = success;
		this.login = login;
		this.error = error;
	}

	public AuthType getAuthType() {
		return authType;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getLogin() {
		return login;
	}

	public String getError() {
		return error;
	}
}
