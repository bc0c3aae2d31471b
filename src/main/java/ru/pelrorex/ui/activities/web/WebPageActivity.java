/*
 * Shows one URL in a WebView: start passes the URL, and onCreate sets up the view. It keeps every
 * followed link inside the view and drives the progress bar and the title from page loading. The
 * WebView's history goes into the saved state and is restored instead of a fresh load, so a
 * rotation keeps the page and its back stack. Back steps through that history before closing, and
 * the WebView is destroyed with the activity.
 */
package ru.pelrorex.ui.activities.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tribuna.ua.R;

import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;

/**
 * The in-app browser: the page and the links followed from it, titled with the page's title; back
 * goes back in its history first.
 */
public class WebPageActivity extends ToolbarActivity {
    /**
     * Kept as a field because saving state, back handling and destroy all need it.
     */
    private WebView webView;

    public static void start(Activity act, String url) {
        Intent intent = new Intent(act, WebPageActivity.class);
        intent.putExtra("extra_url", url);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_web);
        final ProgressView progress = Views.find(this, R.id.progress);
        webView = Views.find(this, R.id.web_view);
        // A wide view port with overview mode fits a desktop-width page to the screen. Pinch zoom
        // stays on while the on-screen zoom buttons are hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links in this view
                // instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a full 100 hides the bar; any lower value, such as a new load's first
                // report, shows it again.
                if (newProgress == 100) {
                    ViewUtils.hide(progress);
                } else {
                    ViewUtils.show(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        // A restored state already holds the page and its history, so the URL is loaded only on
        // first creation.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getIntent().getStringExtra("extra_url"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
