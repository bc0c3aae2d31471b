/*
 * Keeps the signed-in user's identity in an "auth" preferences file and announces changes to it.
 * The save methods write the login type, id, login, nick and avatar. logOutSync clears those keys
 * along with cookies and any Facebook session. The save-and-notify paths post an AuthNotifyEvent
 * carrying true, and logout posts one carrying false. Whether a user counts as authorized depends
 * only on the stored display name, so any write that sets or clears "auth_user_name" changes that
 * answer.
 */
package ru.pelrorex.auth;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.net.CookieManager;

import javax.inject.Inject;

import ru.pelrorex.api.model.auth.AuthData;
import ru.pelrorex.api.model.auth.UserInfo;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.auth.AuthNotifyEvent;
import ru.pelrorex.user.PreferencesAdapter;
import ru.pelrorex.util.text.TextUtils;

public class AuthManager {
	private final CookieManager cookieManager;
	private final EventManager eventManager;
	private final PreferencesAdapter prefs;

	@Inject public AuthManager(Context ctx, CookieManager cookieManager, EventManager eventManager) {
		this.eventManager = eventManager;
		this.cookieManager = cookieManager;
		this.prefs = PreferencesAdapter.newInstance(ctx, "auth");
	}

	/**
	 * Authorized means a non-empty stored name; a stored login or id alone does not count.
	 */
	public boolean isUserAuthorized() {
		return TextUtils.notEmpty(getName());
	}

	public boolean isNotAuthorized() {
		return TextUtils.isEmpty(getName());
	}

	public String getAuthTypeCode() {
		return prefs.get("auth_login_type", null);
	}

	public String getLogin() {
		return prefs.get("user_login", null);
	}

	public String getName() {
		return prefs.get("auth_user_name", null);
	}

	public long getId() {
		// Returns -1 when no id has been stored, for example before login or after logOutSync.
		return prefs.get("user_id", -1L);
	}

	@Deprecated
	public String getSid() {
		return prefs.get("auth_sid", null);
	}

	public String getAvatar() {
		return prefs.get("user_avatar", null);
	}

	public void setLogin(String login) {
		prefs.getWrappedPreferences().edit().putString("user_login", login).commit();
	}

	/**
	 * Stores the login as the display name too, so the user counts as authorized at once; unlike
	 * the other overload it writes no id or avatar and posts no event.
	 */
	public void saveAuthInfo(AuthType type, String login) {
		prefs.getWrappedPreferences().edit()
				.putString("auth_login_type", type.code)
				.putString("user_login", login)
				.putString("auth_user_name", login)
				.commit();
	}

	public void saveAuthInfo(AuthResult info) {
		AuthData data = info.data;
		prefs.getWrappedPreferences().edit()
				.putString("auth_login_type", info.type.code)
				.putLong("user_id", data.getId())
				.putString("user_login", info.login)
				.putString("auth_user_name", data.getNick())
				.putString("user_avatar", data.getAvatarUrl())
				.commit();
		eventManager.post(new AuthNotifyEvent().withValue(true));
	}

	public void logOutSync() {
		cookieManager.getCookieStore().removeAll();

		// commit writes synchronously, so reads right after this call already see the cleared
		// keys.
		prefs.getWrappedPreferences().edit()
				.remove("auth_login_type")
				.remove("auth_sid")
				.remove("user_id")
				.remove("user_login")
				.remove("auth_user_name")
				.remove("user_photo")
				.remove("user_avatar")
				.commit();

		if (AccessToken.getCurrentAccessToken() != null) {
			LoginManager.getInstance().logOut();
		}

		eventManager.post(new AuthNotifyEvent().withValue(false));
	}

	/**
	 * Writes each key through its own prefs.put call rather than one batched editor; photo and
	 * avatar are only overwritten when present, so an earlier URL survives a null.
	 */
	public void setUserInfo(UserInfo userInfo) {
		prefs.put("user_id", userInfo.getId());
		prefs.put("auth_user_name", userInfo.getName());
		if (userInfo.getPhoto() != null) {
			prefs.put("user_photo", userInfo.getPhoto().getUrl());
		}
		if (userInfo.getAvatar() != null) {
			prefs.put("user_avatar", userInfo.getAvatar().getUrl());
		}
		eventManager.post(new AuthNotifyEvent().withValue(true));
	}
}
