package ru.pelrorex.applink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import ru.pelrorex.api.params.DocType;
import ru.pelrorex.ui.activities.AppLinkActivity;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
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
        // Only the last path segment is read as the id, so any earlier segments are ignored.
        List<String> path = uri.getPathSegments();
        // A uri without a host gives null here and is left to the caller.
        AppLinkHost host = AppLinkHost.ofValue(uri.getHost());
        // The empty check also keeps path.get below from failing on an empty list.
        if (host == null || path.isEmpty()) {
            return false;
        }
        try {
            // A last segment that is not a number throws here and counts as no app link.
            long id = Long.parseLong(path.get(path.size() - 1));
            switch (host) {
                case MATCH:
                    act.startActivity(MatchActivity.newIntent(act, id));
                    break;
                case NEWS:
                    ContentActivity.start(act, id, DocType.NEWS);
                    break;
                case TAG:
                    // a tag's feed is shown by AppLinkActivity
                    act.startActivity(new Intent(act, AppLinkActivity.class).setData(uri));
                    break;
            }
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
        // A null or empty link is refused before Uri.parse.
        return StringUtils.notEmpty(applink) && attemptToHandleUri(act, Uri.parse(applink));
    }
}
