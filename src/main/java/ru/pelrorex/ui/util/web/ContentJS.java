package ru.pelrorex.ui.util.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import ru.pelrorex.ui.activities.web.UrlVideoActivity;

/**
 * The "ContentJS" object of an article's WebView: its page calls openVideo when a video
 * placeholder made by HtmlHelper is tapped.
 */
public class ContentJS {
    /**
     * Not final: destroy clears it.
     */
    private Activity act;

    public ContentJS(Activity act) {
        this.act = act;
    }

    /**
     * Called on the WebView's JS thread; the player opens from the UI thread. Protocol-relative
     * addresses (//host/...) get http.
     */
    @JavascriptInterface
    public void openVideo(String url) {
        // Read once into a local, so a destroy() on the UI thread between the check and the use
        // cannot null it.
        final Activity activity = act;
        if (activity != null) {
            final String address = url.startsWith("//") ? "http:" + url : url;
            activity.runOnUiThread(() -> UrlVideoActivity.start(activity, address, null));
        }
    }

    /**
     * Drops the activity, so a late call after the view is gone does nothing.
     */
    public void destroy() {
        act = null;
    }
}
