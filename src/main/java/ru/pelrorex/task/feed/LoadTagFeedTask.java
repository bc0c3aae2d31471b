/*
 * Fetches one page of a tag's mixed feed, covering the five document types in CONTENT_TYPES, and
 * converts it with FeedItemBuilder. Paging goes by time, not by offset: fromTime is passed as is,
 * and mainOnly becomes the integer flag 1 or 0. The constants are package-visible so that
 * LoadTeamFeedTask sends the same page size, types and version.
 */
package ru.pelrorex.task.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.feed.FeedWrapper;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.feed.FeedItemBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.util.CollectionUtils;

/**
 * Loads one page of the documents of a tag (news, materials and blog posts mixed), older than the
 * given time.
 */
public class LoadTagFeedTask extends TaskBase<List<Item>> {

    static final int COUNT = 20;
    static final int API_VERSION = 1;
    static final String[] CONTENT_TYPES = {DocType.NEWS.value, DocType.MATERIAL.value, DocType.BLOG_POST.value,
            DocType.PHOTOGALLERY.value, DocType.VIDEOGALLERY.value};

    private final SportsApi api;
    private final FeedItemBuilder feedItemBuilder;

    private long tagId;
    private boolean mainOnly;
    /**
     * Boxed so that null can mean the first page; it is sent to getMixedFeed unchanged, null
     * included.
     */
    private Long fromTime;

    @Inject
    public LoadTagFeedTask(Context context, SportsApi api, FeedItemBuilder feedItemBuilder) {
        this.api = api;
        this.feedItemBuilder = feedItemBuilder;
    }

    /**
     * fromTime is the posted time of the last document loaded, null for the first page.
     */
    public LoadTagFeedTask withParams(long tagId, boolean mainOnly, Long fromTime) {
        this.tagId = tagId;
        this.mainOnly = mainOnly;
        this.fromTime = fromTime;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        // true is sent as 1 and false as 0; the other arguments are the shared constants and the
        // fields set by withParams.
        FeedWrapper result = ApiHelper.execute(api.getMixedFeed(tagId, COUNT, fromTime, CONTENT_TYPES,
                mainOnly ? 1 : 0, API_VERSION));
        // Null items become an empty list, and the copy widens the element type to Item for the
        // event.
        return new ArrayList<Item>(feedItemBuilder.build(CollectionUtils.emptyIfNull(result.getItems())));
    }

    public static class Event extends BaseEvent<List<Item>> {}
}
