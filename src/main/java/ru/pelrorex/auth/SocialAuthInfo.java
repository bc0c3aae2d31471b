/*
 * Holds one Service per social network, each made of a client id and a list of scopes. There are
 * only getters, so nothing here changes the values.
 */
package ru.pelrorex.auth;

/**
 * The site's settings for each social sign-in (social_auth_info.json).
 */
public class SocialAuthInfo {
	private Service vk;
	private Service fb;
	private Service google;

	public Service getVk() {
		return vk;
	}

	public Service getFb() {
		return fb;
	}

	public Service getGoogle() {
		return google;
	}

	public static class Service {
		private String clientId;
		/**
		 * AuthUrlBuilder joins these with spaces into the scope parameter, and sends none when the
		 * array is null or empty.
		 */
		private String[] scopes;

		public String getClientId() {
			return clientId;
		}

		public String[] getScopes() {
			return scopes;
		}
	}
}
