/*
 * Fetches one page of documents of the type fixed at construction, NEWS by default, and turns them
 * into items with FeedItemBuilder. The protected constructor lets subclasses such as
 * LoadArticlesTask pick another FeedType while reusing run. The personal feed category id switches
 * the request to getPersonalFeed, which takes no category.
 */
package ru.pelrorex.task.feed;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.feed.FeedWrapper;
import ru.pelrorex.api.params.FeedType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.feed.FeedItemBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.util.CollectionUtils;

/**
 * Loads one page of the news (or, as LoadArticlesTask, the articles) of a category; the personal
 * category reads the user's own feed.
 */
public class LoadNewsTask extends TaskBase<List<Item>> {

    /**
     * Page size. Since from counts the documents already loaded, the third page after two full
     * pages starts at from = 40.
     */
    private static final int COUNT = 20;
    private static final int API_VERSION = 1;

    private final SportsApi api;
    private final FeedItemBuilder feedItemBuilder;
    private final FeedType feedType;

    private long categoryId;
    private int from;

    @Inject
    public LoadNewsTask(SportsApi api, FeedItemBuilder feedItemBuilder) {
        this(api, feedItemBuilder, FeedType.NEWS);
    }

    protected LoadNewsTask(SportsApi api, FeedItemBuilder feedItemBuilder, FeedType feedType) {
        this.api = api;
        this.feedItemBuilder = feedItemBuilder;
        this.feedType = feedType;
    }

    /**
     * from is the number of documents already loaded, 0 for the first page.
     */
    public LoadNewsTask withParams(long categoryId, int from) {
        this.categoryId = categoryId;
        this.from = from;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        String type = feedType.value;
        // A categoryId equal to the personal feed id is never sent as a category; any other id
        // goes to getFeed as is.
        FeedWrapper result = ApiHelper.execute(categoryId == Categories.PERSONAL_FEED.id
                ? api.getPersonalFeed(type, COUNT, from, API_VERSION)
                : api.getFeed(type, categoryId, COUNT, from, API_VERSION));
        // A null item list becomes empty. The built list is copied into a new ArrayList typed as
        // Item so the result matches the List<Item> that the event carries.
        return new ArrayList<Item>(feedItemBuilder.build(CollectionUtils.emptyIfNull(result.getItems())));
    }

    public static class Event extends BaseEvent<List<Item>> {}
}
