package ru.pelrorex.task.feed;

import javax.inject.Inject;

import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.params.FeedType;
import ru.pelrorex.ui.builders.feed.FeedItemBuilder;

/**
 * Loads one page of the articles of a category, as LoadNewsTask does the news.
 */
public class LoadArticlesTask extends LoadNewsTask {

    @Inject
    public LoadArticlesTask(SportsApi api, FeedItemBuilder feedItemBuilder) {
        // Only the feed type differs, and the event posted is still LoadNewsTask.Event.
        super(api, feedItemBuilder, FeedType.ARTICLES);
    }
}
