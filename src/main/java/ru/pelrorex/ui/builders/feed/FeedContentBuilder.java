package ru.pelrorex.ui.builders.feed;

import android.content.Context;

import javax.inject.Inject;

import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.ui.util.web.HtmlHelper;

/**
 * Builds the page that shows a document's text, in the chosen text size and with images only as
 * the settings allow.
 */
public class FeedContentBuilder {
    private final Context ctx;
    private final ShowImgsHolder showImgs;

    @Inject
    public FeedContentBuilder(Context context, AppPreferences prefs) {
        this.ctx = context;
        // The holder is made here from the context and preferences.
        this.showImgs = new ShowImgsHolder(context, prefs);
    }

    public String build(Feed feed) {
        // The image setting is read on every build, not once at construction.
        return HtmlHelper.createFeedContentHtml(ctx, feed.getContent(), showImgs.get());
    }
}
