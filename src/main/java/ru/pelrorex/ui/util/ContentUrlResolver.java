package ru.pelrorex.ui.util;

import android.app.Activity;
import android.net.Uri;

import ru.pelrorex.applink.AppLinkHelper;
import ru.pelrorex.ui.activities.web.UrlPhotoActivity;
import ru.pelrorex.ui.activities.web.WebPageActivity;
import ru.pelrorex.util.AndroidUtils;

@SuppressWarnings("WeakerAccess")
public class ContentUrlResolver {

    public static void resolve(Activity act, String url) {
        Uri uri = Uri.parse(url);

        // A URL without a scheme, such as a relative link, has a null scheme.
        if (uri.getScheme() != null && uri.getScheme().startsWith("image")) {
            UrlPhotoActivity.start(act, url);
        } else if(!AppLinkHelper.attemptToHandleUri(act, uri)) {
            // video gallery pages are opened in the external browser
            if (url.startsWith("http://ua.newsportal.example/videogallery")) {
                AndroidUtils.openUrlInBrowser(act, url);
            } else {
                WebPageActivity.start(act, url);
            }
        }
    }
}
