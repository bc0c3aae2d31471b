/*
 * Plays web video in a WebView whose chrome client can move an HTML5 video between a normal layout
 * and a full-screen layout. The title comes from "extra_title" or a default string. The URL comes
 * from the intent's data first, then from "extra_url", and falls back to about:blank. The toolbar
 * is hidden while full screen and slides in or out on each touch-down. Back leaves full screen
 * first, then steps back through WebView history, and otherwise closes the activity. onDestroy
 * releases the WebView before the base class runs.
 */
package ru.pelrorex.ui.activities.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.analytics.CrashlyticsAdapter;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.util.AnimUtils;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.web.VideoEnabledWebChromeClient;
import ru.pelrorex.ui.views.web.VideoEnabledWebView;
import ru.pelrorex.util.text.StringUtils;

public class UrlVideoActivity extends ToolbarActivity {

    /**
     * Filled by component.inject(this) in inject().
     */
    @Inject
    protected CrashlyticsAdapter crashlytics;

    public static void start(Activity act, String url, String title) {
        Intent intent = new Intent(act, UrlVideoActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        act.startActivity(intent);
    }

    private VideoEnabledWebChromeClient webChromeClient;
    private VideoEnabledWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_web);
        String title = getIntent().getStringExtra("extra_title");
        // A null or empty title falls back to the default activity title.
        if (!StringUtils.notEmpty(title)) {
            title = getString(R.string.activity_video);
        }

        setTitle(title);

        webView = Views.find(this, R.id.web_view);

        // Wide viewport with overview mode fits the page to the screen width, and pinch zoom stays
        // enabled without the on-screen zoom buttons.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black));

        final ProgressView progress = Views.find(this, R.id.progress);
        final ViewGroup videoView = Views.find(this, R.id.video_layout);
        final ViewGroup nonVideoView = Views.find(this, R.id.non_video_layout);

        // The progress view hides once a page reports 100, and nothing here shows it again on
        // later navigations.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoView, videoView, null, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    ViewUtils.hide(progress);
                }
            }
        };

        // Hiding the toolbar in full screen gives the video layout the whole screen.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    ViewUtils.hide(toolbar);
                } else {
                    ViewUtils.show(toolbar);
                }
            }
        });

        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new InsideWebViewClient());

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AnimUtils.slideInSlideOut(toolbar);
                }
                // Returning false leaves the touch to the WebView, so scrolling and taps on the
                // page still work.
                return false;
            }
        });

        String url;
        // Data is present when the activity is opened by a view intent with a URI, and it takes
        // priority over the extra.
        Uri action = getIntent().getData();
        if (action != null) {
            url = action.toString();
        } else {
            url = getIntent().getStringExtra("extra_url");
        }

        if (StringUtils.isEmpty(url)) {
            url = "about:blank";
        }

        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {

        // The chrome client gets back first, and history navigation or closing happens only when
        // it returns false.
        if (!webChromeClient.onBackPressed()) {

            if (webView.canGoBack()) {

                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroy() {

        // The WebView is released before super.onDestroy, stopping loads and clearing history and
        // cache, disk files included.
        destroyWebView();
        super.onDestroy();
    }

    private void destroyWebView() {
        webView.stopLoading();
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
    }

    /**
     * Keeps each followed link inside this WebView instead of passing it to another app.
     */
    private class InsideWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            // Returning true tells the WebView the navigation was handled by the loadUrl call
            // above.
            return true;
        }
    }
}
