package ru.pelrorex.applink;

import android.app.Activity;
import android.net.Uri;

import java.util.List;

import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.util.text.StringUtils;

/**
 * App links name an object by host and id, e.g. scheme://match/123; an address whose host is no
 * AppLinkHost (any web link) is left to the caller.
 */
public final class AppLinkHelper {

    private AppLinkHelper() {
    }

    /**
     * @return true when the uri was an app link and its screen was opened
     */
    public static boolean attemptToHandleUri(Activity act, Uri uri) {
        // Matches are the only objects app links name so far.
        List<String> path = uri.getPathSegments();
        if (AppLinkHost.ofValue(uri.getHost()) != AppLinkHost.MATCH || path.isEmpty()) {
            return false;
        }
        try {
            long id = Long.parseLong(path.get(path.size() - 1));
            act.startActivity(MatchActivity.newIntent(act, id));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Opens the feed item's app link, if it has one that names a known object.
     */
    public static boolean openApplinkFromFeed(Activity act, FeedItem item) {
        String applink = item.getApplink();
        return StringUtils.notEmpty(applink) && attemptToHandleUri(act, Uri.parse(applink));
    }
}
