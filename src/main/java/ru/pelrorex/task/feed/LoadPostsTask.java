/*
 * Fetches one page of blog posts and chooses the request by TribuneTab: HANDPICKED reads the main
 * category feed, SUBSCRIPTIONS reads the personal feed, and any other tab reads the feed of all
 * categories. The result is converted with FeedItemBuilder into Items, the same way LoadNewsTask
 * does it.
 */
package ru.pelrorex.task.feed;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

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
import ru.pelrorex.ui.util.tabs.TribuneTab;
import ru.pelrorex.util.CollectionUtils;

/**
 * Loads one page of the blog posts of a Tribune tab: the editors' choice (the main category), all
 * posts, or the posts of the blogs the user follows.
 */
public class LoadPostsTask extends TaskBase<List<Item>> {

    private static final int COUNT = 20;
    private static final int API_VERSION = 1;

    private final SportsApi api;
    private final FeedItemBuilder feedItemBuilder;

    private TribuneTab tab;
    private int from;

    @Inject
    public LoadPostsTask(SportsApi api, FeedItemBuilder feedItemBuilder) {
        this.api = api;
        this.feedItemBuilder = feedItemBuilder;
    }

    public LoadPostsTask withParams(TribuneTab tab, int from) {
        this.tab = tab;
        this.from = from;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        String type = FeedType.BLOGPOSTS.value;
        Call<FeedWrapper> call;
        // Switching on a null tab throws a NullPointerException, so withParams must set tab before
        // run.
        switch (tab) {
            case HANDPICKED:
                call = api.getFeed(type, Categories.MAIN.id, COUNT, from, API_VERSION);
                break;
            case SUBSCRIPTIONS:
                call = api.getPersonalFeed(type, COUNT, from, API_VERSION);
                break;
            // Every tab not named above falls here, so a new TribuneTab constant gets the
            // all-categories feed unless a case is added for it.
            default:
                call = api.getFeed(type, Categories.ALL.id, COUNT, from, API_VERSION);
        }
        FeedWrapper result = ApiHelper.execute(call);
        // Null items become an empty list, and the copy into ArrayList<Item> widens the element
        // type to match the event.
        return new ArrayList<Item>(feedItemBuilder.build(CollectionUtils.emptyIfNull(result.getItems())));
    }

    public static class Event extends BaseEvent<List<Item>> {}
}
