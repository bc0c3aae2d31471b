/*
 * Signs the user in through Google inside a WebView and carries the resulting web session into the
 * app's own cookie store. onCreate starts SocialAuthInfoTask; its event stores socialInfo, and
 * jumpToGoogle loads the auth URL once that event has arrived and the first onResume has run, in
 * either order. When a page on the portal host finishes loading, its body text is passed through
 * the JavaScript bridge to processContent, which parses it as SocialAuthData. On success it saves
 * the login; on an error it shows a dialog; otherwise it copies cookies and runs
 * GoogleRegistrationTask, whose event ends in saveRegistration. Both success paths finish with
 * RESULT_OK.
 */
package ru.pelrorex.ui.activities;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.tribuna.ua.R;

import java.io.IOException;
import java.net.CookieManager;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.internal.TestCookieInterceptor;
import ru.pelrorex.api.model.auth.SocialAuthData;
import ru.pelrorex.api.model.auth.SocialRegData;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.auth.AuthErrorHelper;
import ru.pelrorex.auth.AuthUrlBuilder;
import ru.pelrorex.auth.CookieHelper;
import ru.pelrorex.auth.SocialAuthInfo;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.auth.GoogleRegistrationEvent;
import ru.pelrorex.events.auth.SocialAuthInfoEvent;
import ru.pelrorex.task.auth.GoogleRegistrationTask;
import ru.pelrorex.task.auth.SocialAuthInfoTask;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.util.text.StringUtils;

public class GoogleLoginActivity extends ToolbarActivity {

    @Inject protected Gson gson;
    @Inject protected Provider<SocialAuthInfoTask> infoTasks;
    @Inject protected Provider<GoogleRegistrationTask> regTasks;
    /**
     * The app-side java.net cookie jar, separate from webkit's CookieManager that the page uses;
     * CookieHelper.copyCookies moves the portal cookies from the webkit store into this one.
     */
    @Inject protected CookieManager cookieManager;

    private SocialAuthInfo socialInfo;

    private WebView webView;
    /**
     * Becomes true on the first onResume and false in onDestroy; together with socialInfo it
     * decides which of the two arrivals triggers jumpToGoogle.
     */
    private boolean activityReady;
    /**
     * volatile because the WebViewClient writes it on the UI thread while processContent, called
     * through the JavaScript bridge, reads it on another thread.
     */
    private volatile String currentPageUrl;

    private ProgressView progress;
    private FrameLayout webContainer;

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(SocialAuthInfoEvent event) {
            eventManager.removeStickyEvent(event);

            if (event.isError()) {
                showErrorDialog(R.string.error_try_later);
                return;
            }

            socialInfo = event.getValue();

            // If the info arrives before the first resume, onResume makes the jump instead.
            if (activityReady) {
                jumpToGoogle();
            }
        }

        public void onEventMainThread(GoogleRegistrationEvent event) {
            eventManager.removeStickyEvent(event);

            if (event.isError()) {
                showErrorDialog(R.string.error_try_later);
                return;
            }
            SocialRegData answer = event.getValue();
            saveRegistration(answer);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_login);

        initView();

        // Starts with the progress view; jumpToGoogle later calls showHide with the arguments
        // reversed to switch to the web container.
        ViewUtils.showHide(progress, webContainer);

        eventManager.register(subscriber);
        executor.execute(infoTasks.get());
    }

    @Override
    protected void onResume() {
        // Only the first resume opens the login page; a later one keeps the user's progress.
        if (socialInfo != null && !activityReady) {
            jumpToGoogle();
        }

        activityReady = true;

        super.onResume();
    }

    private void initView() {
        webContainer = Views.find(this, R.id.web_view_container);
        progress = Views.find(this, R.id.progress);

        // The WebView is built once and survives configuration changes; later calls only add it to
        // the newly inflated container.
        if (webView == null) {
            webView = new WebView(this);
            webView.setVerticalScrollBarEnabled(false);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webView.setWebViewClient(new AuthWebViewClient());
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The name "javascript_interface" must match window.javascript_interface in the script
            // injected by onPageFinished.
            webView.addJavascriptInterface(new MyJavaScriptInterface(), "javascript_interface");
            webView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // DOWN and UP share one branch: the view requests focus so the page's input
                    // fields can take the keyboard, and returning false leaves the touch for the
                    // WebView to handle.
                    switch (motionEvent.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_UP:
                            if (!view.hasFocus()) {
                                view.requestFocus();
                            }
                    }
                    return false;
                }
            });
        }

        webContainer.addView(webView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (webView != null) {
            // The WebView is detached from the old container first, because a view that still has
            // a parent cannot be added to the new one that initView inflates.
            webContainer.removeView(webView);
        }
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_google_login);
        initView();
    }

    private void jumpToGoogle() {
        // Clears webkit cookies so the login page starts with no earlier web session.
        CookieHelper.removeAllCookies(android.webkit.CookieManager.getInstance());

        SocialAuthInfo.Service service = socialInfo.getGoogle();
        // Without a Google service nothing is loaded, yet the view still switches from progress to
        // the web container.
        if (service != null) {
            String url = AuthUrlBuilder.newInstance(AuthType.GOOGLE).build(service, "http://sportportal.example");
            if (url == null || webView == null) {
                showErrorDialog(R.string.error_try_later);
            } else {
                webView.loadUrl(url);
            }
        }

        ViewUtils.showHide(webContainer, progress);
    }

    private void webComplete() {
        // Posted to the UI thread because processContent calls this from the bridge thread.
        runOnUiThread(new Runnable() {
            public void run() {
                CookieHelper.removeAllCookies(android.webkit.CookieManager.getInstance());
                complete();
            }
        });
    }

    private void webError(String error) {
        showErrorDialog(error);

        // Both cookie stores are cleared: the app jar directly, and the webkit store on the UI
        // thread.
        cookieManager.getCookieStore().removeAll();
        runOnUiThread(() -> CookieHelper.removeAllCookies(android.webkit.CookieManager.getInstance()));
    }

    private void registerUser(android.webkit.CookieManager webkitCookieManager) {
        try {
            // Gives the registration request the web session; if copying fails it is only logged,
            // and the task still runs.
            CookieHelper.copyCookies(webkitCookieManager, cookieManager, "http://sportportal.example", TestCookieInterceptor.apiUrl(preferences));
        } catch (IOException e) {
            Log.e("sportsru", "Failed to register user in GoogleAuthFragment", e);
        }

        executor.execute(regTasks.get());
    }

    private void saveRegistration(SocialRegData data) {
        // A successful registration saves the returned nick as the Google login and finishes;
        // otherwise the error is mapped to readable text.
        if (data.isSuccess()) {
            authManager.saveAuthInfo(AuthType.GOOGLE, data.getNick());
            complete();
        } else {
            showErrorDialog(AuthErrorHelper.buildError(getResources(), data.getError()));
        }
    }

    private void complete() {
        setResult(RESULT_OK);
        finish();
    }

    private static boolean isPortalUrl(String url) {
        // A null URL, or one without a host such as about:blank, never counts as a portal page.
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String portalHost = Uri.parse("http://sportportal.example").getHost();
        if (host == null || portalHost == null) {
            return false;
        }
        // Lowercasing with Locale.US keeps the comparison independent of the device locale.
        host = host.toLowerCase(Locale.US);
        portalHost = portalHost.toLowerCase(Locale.US);
        // If the portal host were a.b, then "A.B" and "x.a.b" match, but "xa.b" does not because
        // of the required leading dot.
        return host.equals(portalHost) || host.endsWith("." + portalHost);
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {

            // Кнопка вверх
            case android.R.id.home:
                cancel();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back always cancels the login instead of moving back through the WebView's history.
        cancel();
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event can reach a WebView that is being torn down.
        eventManager.unregister(subscriber);

        if (webView != null) {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field lets later null checks in jumpToGoogle and onConfigurationChanged
            // see that the view is gone.
            webView = null;
        }

        activityReady = false;

        super.onDestroy();
    }

    class MyJavaScriptInterface {

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void processContent(String url, String json) {
            Logger.debug(this, "Loaded json:\n" + json);

            // Only acts while the loaded page is on the portal host; this is checked against
            // currentPageUrl, not the url argument the script passes.
            if (!isPortalUrl(currentPageUrl)) {
                return;
            }

            // Empty or unparsable body text is ignored, leaving the page visible for the user to
            // continue.
            if (StringUtils.isEmpty(json)) {
                return;
            }

            SocialAuthData answer;
            try {
                answer = gson.fromJson(json, SocialAuthData.class);
            } catch (Exception e) {
                return;
            }

            // The WebView is hidden once a parsable answer arrives, whichever branch follows.
            runOnUiThread(() -> webView.setVisibility(View.INVISIBLE));

            android.webkit.CookieManager webkitCookieManager = android.webkit.CookieManager.getInstance();
            if (answer.isSuccess()) {
                try {
                    CookieHelper.copyCookies(webkitCookieManager, cookieManager, "http://sportportal.example", TestCookieInterceptor.apiUrl(preferences));
                } catch (IOException e) {
                    Log.e("sportsru", "Failed to auth in GoogleAuthFragment", e);
                    webError(getString(R.string.error_try_later));
                    return;
                }

                authManager.saveAuthInfo(AuthType.GOOGLE, answer.getLogin());
                webComplete();
            } else if (answer.getError() != null) {
                webError(AuthErrorHelper.buildError(getResources(), answer.getError()));
            } else {
                // No success and no error means the Google account has no portal user yet, so the
                // web session is copied and registration runs.
                registerUser(webkitCookieManager);
            }
        }
    }

    private class AuthWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL containing "cancel=1" is reported as an error; every other URL is loaded in
            // this same WebView, and returning true keeps the system from handling it as well.
            if (url.contains("cancel=1")) {
                webError(getString(R.string.error_try_later));
            } else {
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Set at both start and finish so processContent checks against the latest page.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            currentPageUrl = url;
            if (!isPortalUrl(url)) {
                return;
            }
            // The injected script sends the URL and the page body's innerText to processContent;
            // the URL is inserted between the quotes exactly as received.
            view.loadUrl("javascript:window.javascript_interface.processContent(\"" + url + "\", document.getElementsByTagName('body')[0].innerText);");
        }
    }
}
