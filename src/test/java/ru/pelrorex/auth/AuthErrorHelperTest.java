/*
 * Checks that buildError turns site error codes into their string resources and falls back to the
 * unknown-error text for any other code or null.
 */
package ru.pelrorex.auth;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.pelrorex.RobolectricBase;

public class AuthErrorHelperTest extends RobolectricBase {

    @Test
    public void siteCodesShowTheirTextAndOthersTheUnknownOne() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(res.getString(R.string.web_auth_error_user_blocked), AuthErrorHelper.buildError(res, "UserBlocked"));
        // VkUserExist maps to the same blocked-user text.
        assertEquals(res.getString(R.string.web_auth_error_user_blocked), AuthErrorHelper.buildError(res, "VkUserExist"));
        // The match is case-sensitive, so the lowercase spelling gets the unknown text.
        assertEquals(res.getString(R.string.web_auth_error_unknown), AuthErrorHelper.buildError(res, "userblocked"));
        assertEquals(res.getString(R.string.web_auth_error_unknown), AuthErrorHelper.buildError(res, null));
    }
}
