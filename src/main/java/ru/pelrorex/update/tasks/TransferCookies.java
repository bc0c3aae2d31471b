/*
 * Moves the stored session into the HTTP cookie store and tidies auth and cache state. run
 * performs three independent steps in order. It sets the session id as a cookie for the API URL
 * chosen from AppPreferences, copies the account name into the login when no login is stored, and
 * clears the cache. A failure in the cookie or cache step is logged and does not stop the steps
 * after it.
 */
package ru.pelrorex.update.tasks;

import android.util.Log;

import java.io.IOException;
import java.net.CookieManager;

import javax.inject.Inject;

import ru.pelrorex.api.internal.TestCookieInterceptor;
import ru.pelrorex.auth.AuthManager;
import ru.pelrorex.auth.CookieHelper;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.util.CacheHelper;
import ru.pelrorex.util.text.TextUtils;

public class TransferCookies {

    private AuthManager authManager;
    private CacheHelper cacheHelper;
    private CookieManager cookieManager;
    private AppPreferences preferences;

    @Inject
    public TransferCookies(AuthManager authManager, CacheHelper cacheHelper, CookieManager cookieManager, AppPreferences preferences) {
        this.authManager = authManager;
        this.cacheHelper = cacheHelper;
        this.cookieManager = cookieManager;
        this.preferences = preferences;
    }

    public void run() {
        String sid = authManager.getSid();

        // An empty or missing session id leaves the cookie store untouched.
        if (TextUtils.notEmpty(sid)) {
            try {
                CookieHelper.setSid(cookieManager, TestCookieInterceptor.apiUrl(preferences), sid);
            } catch (IOException ioe) {
                Log.e("sportsru", "Failed to transfer cookies.");
            }
        }

        String login = authManager.getName();

        // A login that is already set is never overwritten, so running this more than once changes
        // nothing further.
        if (TextUtils.notEmpty(login) && TextUtils.isEmpty(authManager.getLogin())) {
            authManager.setLogin(login);
        }

        // Any exception from clearing is caught, so run never fails because of the cache.
        try {
            cacheHelper.clear();
        } catch (Exception e) {
            Log.e("sportsru", "TransferCookies caught Exception", e);
        }
    }

}
