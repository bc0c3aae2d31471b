/*
 * Checks each way of signing in and out against the local server that AppTestBase starts, going
 * through the app's real screens. Each test drives the UI, runs the main looper with waitUntil
 * until the result is posted, and then checks two things: the text on screen, and which user the
 * server finds for the cookies the app saved, through serverUserOfAppSession. The VK, Facebook and
 * Google screens are not run. Their output is fed straight into the app instead, as a VK activity
 * result, a call on the Facebook callback, or a Google callback page fetched here and passed to
 * the screen's JavaScript bridge.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tribuna.ua.R;
import com.vk.sdk.VKServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.pelrorex.api.internal.PersistentCookieStore;
import ru.pelrorex.ui.activities.GoogleLoginActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.activities.SignUpActivity;
import ru.pelrorex.ui.fragments.auth.LoginFragment;
import ru.pelrorex.ui.fragments.auth.ProfileFragment;

/** Signing in and out: e-mail, social networks, Google, sign-up, profile. */
public class AccountTest extends AppTestBase {

    @Test
    public void loginWithMailKeepsTheSessionAndShowsTheProfile() throws Exception {
        ProfileActivity activity = openProfile();
        // The login form's two hints and three button labels are compared in one list, so both a
        // wrong label and a wrong order fail the test.
        assertEquals(List.of("E-mail", "Password", "Show password", "Log in or sign up", "Sign up"),
                List.of(hint(activity, R.id.email), hint(activity, R.id.password), text(activity, R.id.show_password),
                        text(activity, R.id.login_button), text(activity, R.id.sign_up_btn)));
        signIn(activity, "fan@example.org", "secret1");

        // The header shows the login the user typed, formatted into the you_authorized_as string.
        assertEquals(app().getString(R.string.you_authorized_as, "fan@example.org"), text(activity, R.id.you_authorized_as));
        assertEquals("Fan", serverUserOfAppSession());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndNoSession() throws Exception {
        ProfileActivity activity = openProfile();
        signIn(activity, "fan@example.org", "wrong");

        // After a rejected sign-in the form clears the password field but stays on LoginFragment.
        // The server also has no user for whatever cookies were kept.
        assertEquals(app().getString(R.string.error_bad_credentials), dialogMessage());
        assertTrue(shown(activity) instanceof LoginFragment);
        assertEquals("", text(activity, R.id.password));
        assertNull(serverUserOfAppSession());
    }

    @Test
    public void vkTokenSignsInOnTheSite() throws Exception {
        ProfileActivity activity = openProfile();
        activity.findViewById(R.id.login_vk).performClick();
        // The click may start the VK activity through a posted task, so the looper runs until a
        // started-for-result intent appears.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent vkLogin = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VKServiceActivity.class.getName(), vkLogin.getComponent().getClassName());
        // The scope list travels in the intent's "arg2" extra, and it has to ask for the e-mail
        // permission.
        assertTrue(vkLogin.getStringArrayListExtra("arg2").contains("email"));

        // VK's sign-in screen (not rebuilt here) hands the SDK the token of the user's VK account
        VKServiceActivity vk = Robolectric.buildActivity(VKServiceActivity.class, vkLogin).get();
        vk.onActivityResultPublic(VKServiceActivity.VKServiceType.Authorization.getOuterCode(), Activity.RESULT_OK,
                new Intent().putExtra("extra-token-data", "access_token=vk-token-fan&user_id=1&expires_in=0"));
        // The profile receives the VK activity's result code with null data, just as the SDK
        // screen closing would deliver it.
        shadowOf(activity).receiveResult(vkLogin, shadowOf(vk).getResultCode(), null);
        // the profile reads the user from the site with the new session
        waitUntil(() -> shown(activity) instanceof ProfileFragment && !text(activity, R.id.you_authorized_as).isEmpty());

        // For a social sign-in the header names the network ("VK") rather than an e-mail.
        assertEquals(app().getString(R.string.you_authorized_through_social_network, "VK"), text(activity, R.id.you_authorized_as));
        assertEquals("Fan", serverUserOfAppSession());
    }

    @Test
    public void facebookTokenOfNoSiteUserShowsTheSiteError() throws Exception {
        ProfileActivity activity = openProfile();
        // The callback lives in the private fbCallback field of the LoginFragment on screen. If
        // the fragment shown is not a LoginFragment, field.get throws IllegalArgumentException.
        Field field = LoginFragment.class.getDeclaredField("fbCallback");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        FacebookCallback<LoginResult> facebook = (FacebookCallback<LoginResult>) field.get(shown(activity));
        // An access token is built from the given token string and ids, with null for the
        // permissions, source and times that the constructor also takes.
        AccessToken token = new AccessToken("fb-token-stranger", "100000000000001", "77", null, null, null, null, null);
        facebook.onSuccess(new LoginResult(token, Collections.singleton("email"), Collections.<String>emptySet()));
        // The site's answer arrives asynchronously, and the test waits for a non-progress dialog
        // to appear.
        waitUntil(() -> dialogMessage() != null);

        assertEquals(app().getString(R.string.web_auth_error_unknown), dialogMessage());
        assertTrue(shown(activity) instanceof LoginFragment);
        assertNull(serverUserOfAppSession());
    }

    @Test
    public void googleCallbackPageWithACodeSignsIn() throws Exception {
        // The Google screen stores the session before it finishes. A ProfileActivity opened
        // afterwards then loads that user, and waitUntil waits for the header text to fill in.
        googleSignIn("google-code-fan");

        ProfileActivity profile = openProfile();
        waitUntil(() -> shown(profile) instanceof ProfileFragment && !text(profile, R.id.you_authorized_as).isEmpty());
        assertEquals(app().getString(R.string.you_authorized_through_social_network, "Google"), text(profile, R.id.you_authorized_as));
        assertEquals("Fan", serverUserOfAppSession());
    }

    @Test
    public void aNewGoogleAccountRegistersOnTheSite() throws Exception {
        googleSignIn("google-code-newcomer");

        assertTrue(shown(openProfile()) instanceof ProfileFragment);
        // A code for an account the server does not know creates a new site user. Only the "User"
        // prefix of its generated nick is checked.
        assertTrue(serverUserOfAppSession().startsWith("User"));
    }

    /**
     * Signs in on the Google screen: Google (not rebuilt here) sends its page to the site's callback with the
     * account's code, and the screen reads the site's answer there.
     */
    private void googleSignIn(String code) throws Exception {
        // The WebView is read as the first child of web_view_container. The looper then runs until
        // the screen has loaded its first URL, the Google sign-in page.
        GoogleLoginActivity activity = Robolectric.buildActivity(GoogleLoginActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.web_view_container)).getChildAt(0);
        ShadowWebView browser = shadowOf(web);
        waitUntil(() -> browser.getLastLoadedUrl() != null);
        Uri google = Uri.parse(browser.getLastLoadedUrl());
        assertEquals("accounts.google.com", google.getHost());
        assertEquals("standin-client.apps.example", google.getQueryParameter("client_id"));
        assertEquals("email profile", google.getQueryParameter("scope"));

        // Only the path of redirect_uri is requested from the local server, so the fetch reaches
        // it whatever host the app configured. The code is appended as a query in both URLs.
        String callback = google.getQueryParameter("redirect_uri") + "?code=" + code;
        Response page = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url(Uri.parse(callback).getPath() + "?code=" + code)).build()).execute();
        // The callback's Set-Cookie headers are copied into the WebView CookieManager under the
        // callback URL. The app then finds the session cookies there, as it would after a real
        // page load.
        for (String cookie : page.headers("Set-Cookie")) {
            CookieManager.getInstance().setCookie(callback, cookie);
        }
        // The page start and finish events are replayed on the app's WebViewClient before the page
        // content is handed over. This keeps the order of a real load.
        browser.getWebViewClient().onPageStarted(web, callback, null);
        browser.getWebViewClient().onPageFinished(web, callback);
        Object js = browser.getJavascriptInterface("javascript_interface");
        // processContent is looked up on the object the screen registered as
        // "javascript_interface". setAccessible allows the call even when that object's class is
        // not public. The page body is passed as the content the JavaScript would have sent.
        Method processContent = js.getClass().getMethod("processContent", String.class, String.class);
        processContent.setAccessible(true);
        processContent.invoke(js, callback, page.body().string());
        // The screen finishes once it has read the site's answer, and RESULT_OK marks a successful
        // sign-in.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void signUpCreatesTheUserOnTheSite() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.sign_up_btn).performClick();
        // The sign-up button starts SignUpActivity for a result. Its intent is used to build the
        // sign-up screen and later to deliver the result back.
        Intent signUpIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, signUpIntent).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("rookie@example.org");
        ((EditText) activity.findViewById(R.id.nick)).setText("Rookie");
        ((EditText) activity.findViewById(R.id.password)).setText("secret9");
        ((EditText) activity.findViewById(R.id.repeat_password)).setText("secret9");
        activity.findViewById(R.id.sign_up_btn).performClick();
        waitUntil(activity::isFinishing);
        // SignUpActivity's result code goes back to the profile with null data. Idling the main
        // looper lets the profile handle it before the header is read.
        shadowOf(profile).receiveResult(signUpIntent, shadowOf(activity).getResultCode(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(app().getString(R.string.you_authorized_as, "rookie@example.org"), text(profile, R.id.you_authorized_as));
        assertEquals("Rookie", serverUserOfAppSession());
    }

    @Test
    public void profileShowsTheUserAndLogoutEndsTheSession() throws Exception {
        // The first profile signs in and is dropped. A second, fresh ProfileActivity has to pick
        // up the saved session by itself.
        signIn(openProfile(), "critic@example.org", "secret2");

        ProfileActivity activity = openProfile();
        assertTrue(shown(activity) instanceof ProfileFragment);
        assertEquals(app().getString(R.string.you_authorized_as, "critic@example.org"), text(activity, R.id.you_authorized_as));
        activity.findViewById(R.id.logout_btn).performClick();
        // Logout is processed on the main looper. Afterwards the cookie store is empty, and a
        // newly opened profile shows the login form.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(shown(activity) instanceof LoginFragment);
        assertTrue(new PersistentCookieStore(app()).getCookies().isEmpty());
        assertTrue(shown(openProfile()) instanceof LoginFragment);
    }

    /** A user kept as signed in whose session the site no longer knows is shown the login form. */
    @Test
    public void aProfileWithoutItsSessionShowsTheLoginForm() throws Exception {
        // The preferences mark a mail user as signed in, while the cookie store has no session.
        // commit() writes them before the profile is built.
        app().getSharedPreferences("auth", Context.MODE_PRIVATE).edit().putString("auth_login_type", "mail")
                .putString("user_login", "fan@example.org").putString("auth_user_name", "fan@example.org").commit();
        ProfileActivity profile = openProfile();
        waitUntil(() -> shown(profile) instanceof LoginFragment);
        assertTrue(shown(profile) instanceof LoginFragment);
    }

    /** Leaving the Google screen midway, to fetch a code, and coming back keeps the page the user is on. */
    @Test
    public void googleLoginKeepsItsPageWhenTheUserComesBack() throws Exception {
        ActivityController<GoogleLoginActivity> controller = Robolectric.buildActivity(GoogleLoginActivity.class).setup();
        WebView web = (WebView) ((ViewGroup) controller.get().findViewById(R.id.web_view_container)).getChildAt(0);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        web.loadUrl("https://accounts.google.com/signin/challenge");
        // The controller takes the same activity instance through stop and restart without
        // recreating it. The page loaded by hand must still be the last URL, so coming back must
        // not load the start page again.
        controller.pause().stop().restart().start().resume();
        assertEquals("https://accounts.google.com/signin/challenge", shadowOf(web).getLastLoadedUrl());
    }

    private static ProfileActivity openProfile() {
        return Robolectric.buildActivity(ProfileActivity.class).setup().get();
    }

    private static void signIn(ProfileActivity activity, String login, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.email)).setText(login);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        // The wait ends on either outcome: the profile fragment is shown, or a non-progress dialog
        // appears. With neither, waitUntil gives up after its ten-second limit.
        waitUntil(() -> shown(activity) instanceof ProfileFragment || dialogMessage() != null);
    }

    /** The message of the last dialog shown, if it is not a progress dialog. */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so the latest dialog may be the progress
        // spinner, and that counts as no message. String.valueOf turns a null message into the
        // text "null".
        return dialog == null || dialog instanceof ProgressDialog ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String hint(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getHint().toString();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The nick of the user the server finds for the session cookies the app keeps; null: none. */
    private String serverUserOfAppSession() throws Exception {
        // Every kept cookie is joined with "; " into one Cookie header. The request therefore
        // carries the same session the app would send.
        String cookies = new PersistentCookieStore(app()).getCookies().stream().map(HttpCookie::toString)
                .collect(Collectors.joining("; "));
        Request request = new Request.Builder().url(server.url("/stat/export/android/user_info.json"))
                .header("Cookie", cookies).build();
        JsonObject user = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        // The server's user_info.json reports "authorized". When it is false the result is null,
        // otherwise it is the nick in "name". A missing "authorized" field makes get return null
        // and the call throw.
        return user.get("authorized").getAsBoolean() ? user.get("name").getAsString() : null;
    }
}
