package ru.pelrorex.ui.views.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Chrome client that shows a page's full-screen video in the activity's video container, hiding
 * the normal content meanwhile; back leaves full screen first.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    private final View nonVideoView;
    private final ViewGroup videoView;
    private final View loadingView;

    private View customView;
    private CustomViewCallback customViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * The loading view, if not null, is shown while a video prepares. The web view is the one this
     * client serves.
     */
    public VideoEnabledWebChromeClient(View nonVideoView, ViewGroup videoView, View loadingView,
                                       VideoEnabledWebView webView) {
        this.nonVideoView = nonVideoView;
        this.videoView = videoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one full-screen view at a time: a second one is refused at once through its own
        // callback, so the page does not wait for it.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // INVISIBLE, not GONE, keeps the normal content's layout in place while the video covers
        // it.
        nonVideoView.setVisibility(View.INVISIBLE);
        videoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Back and the page can both ask to hide; this guard makes the second request a no-op.
        if (customView == null) {
            return;
        }
        videoView.removeView(customView);
        videoView.setVisibility(View.INVISIBLE);
        nonVideoView.setVisibility(View.VISIBLE);
        // Cleared before the callback, so a hide request made from inside it returns at the guard
        // above.
        customView = null;
        // Tells the page the full-screen view is gone so it leaves full screen too.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The same view is handed out each time, so it is made visible again on every call.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * Leaves full screen if on; returns whether it did.
     */
    public boolean onBackPressed() {
        // When not full screen, returns false so the caller handles back itself.
        if (customView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }
}
