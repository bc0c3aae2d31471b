/*
 * Checks the Google web sign-in address that AuthUrlBuilder makes from a SocialAuthInfo.Service
 * and a site base address. It covers the query parameters and the cases of a missing scope or
 * client id, and checks that creating a builder for VK throws.
 */
package ru.pelrorex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.internal.GsonBuilderFactory;
import ru.pelrorex.api.params.AuthType;

public class AuthUrlBuilderTest extends RobolectricBase {

    @Test
    public void googleAddressCarriesTheSiteSettingsAndTheCallback() {
        AuthUrlBuilder builder = AuthUrlBuilder.newInstance(AuthType.GOOGLE);
        // Parsing the result with Uri lets each query parameter be read back decoded.
        Uri url = Uri.parse(builder.build(service("{\"client_id\":\"c1\",\"scopes\":[\"email\",\"profile\"]}"), "http://site.example"));
        // clearQuery leaves only the endpoint.
        assertEquals("https://accounts.google.com/o/oauth2/auth", url.buildUpon().clearQuery().build().toString());
        assertEquals("code", url.getQueryParameter("response_type"));
        assertEquals("c1", url.getQueryParameter("client_id"));
        // The callback is the site base with a fixed Google oauth2 path appended.
        assertEquals("http://site.example/ajax/user/oauth2/m-google.html", url.getQueryParameter("redirect_uri"));
        // Scopes are joined by one space: ["email","profile"] becomes "email profile".
        assertEquals("email profile", url.getQueryParameter("scope"));

        // no scopes: no scope parameter; no client id: no address
        assertFalse(Uri.parse(builder.build(service("{\"client_id\":\"c1\"}"), "http://site.example"))
                .getQueryParameterNames().contains("scope"));
        assertNull(builder.build(service("{\"scopes\":[\"email\"]}"), "http://site.example"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void networksWithTheirOwnSdkHaveNoWebAddress() {
        // newInstance throws IllegalArgumentException for VK, so the failure comes at creation,
        // not at build.
        AuthUrlBuilder.newInstance(AuthType.VK);
    }

    private static SocialAuthInfo.Service service(String json) {
        // The Service is built with the app's GsonBuilderFactory, the same way the test's JSON
        // keys client_id and scopes are read.
        return GsonBuilderFactory.create().create().fromJson(json, SocialAuthInfo.Service.class);
    }
}
