package ru.pelrorex.auth;

import android.net.Uri;
import android.text.TextUtils;

import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.util.text.StringUtils;

/**
 * Builds the address that starts a web sign-in with a provider. The provider sends the user back
 * to the site's page for that provider, which answers with the sign-in result as JSON.
 */
public class AuthUrlBuilder {
	private final String authUrl;
	private final String callbackPath;

	private AuthUrlBuilder(String authUrl, String callbackPath) {
		this.authUrl = authUrl;
		this.callbackPath = callbackPath;
	}

	/**
	 * Only GOOGLE has a web sign-in. Any other type throws IllegalArgumentException.
	 */
	public static AuthUrlBuilder newInstance(AuthType type) {
		switch (type) {
			case GOOGLE:
				return new AuthUrlBuilder("https://accounts.google.com/o/oauth2/auth",
						"/ajax/user/oauth2/m-google.html");
			default:
				throw new IllegalArgumentException("No web sign-in for " + type);
		}
	}

	/**
	 * Returns null when the site sent no client id for the provider.
	 */
	public String build(SocialAuthInfo.Service service, String server) {
		if (StringUtils.isEmpty(service.getClientId())) {
			return null;
		}
		// redirect_uri is server joined directly to callbackPath, so server must not end in a
		// slash.
		Uri.Builder builder = Uri.parse(authUrl).buildUpon()
				.appendQueryParameter("response_type", "code")
				.appendQueryParameter("client_id", service.getClientId())
				.appendQueryParameter("redirect_uri", server + callbackPath);
		String[] scopes = service.getScopes();
		if (scopes != null && scopes.length > 0) {
			// Scopes are sent space-separated, as OAuth 2.0 takes them. Without scopes, no scope
			// parameter is sent.
			builder.appendQueryParameter("scope", TextUtils.join(" ", scopes));
		}
		return builder.build().toString();
	}
}
