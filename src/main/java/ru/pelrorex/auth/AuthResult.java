package ru.pelrorex.auth;

import ru.pelrorex.api.model.auth.AuthData;
import ru.pelrorex.api.params.AuthType;

/**
 * A login attempt's answer together with how and under which login it was made.
 */
public class AuthResult {
	/**
	 * A plain holder whose fields are set once.
	 */
	public final AuthType type;
	public final String login;
	public final AuthData data;

	public AuthResult(AuthType type, String login, AuthData data) {
		this.type = type;
		this.login = login;
		this.data = data;
	}
}
