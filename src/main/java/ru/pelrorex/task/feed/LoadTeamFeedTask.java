/*
 * Fetches one page of a team tag's mixed feed with the same page size, types and version as
 * LoadTagFeedTask, and never limits it to main documents. On the first page, the response's
 * matches become TeamFeedMatchItem rows placed before the documents. Each row is built with
 * FavoritesManager and CalendarManager so the builder can mark it. Later pages contain documents
 * only.
 */
package ru.pelrorex.task.feed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.feed.FeedWrapper;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.CalendarMatchItemBuilder;
import ru.pelrorex.ui.builders.feed.FeedItemBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.team.TeamFeedMatchItem;
import ru.pelrorex.util.CollectionUtils;

/**
 * Loads one page of a team's feed: the documents of its tag and, on the first page, the team's
 * next matches above them, with the user's follow and calendar marks.
 */
public class LoadTeamFeedTask extends TaskBase<List<Item>> {

    private final SportsApi api;
    private final FeedItemBuilder feedItemBuilder;
    private final CalendarManager calendarManager;
    private final FavoritesManager favoritesManager;
    private final CalendarMatchItemBuilder matchItemBuilder;

    private long tagId;
    private Long fromTime;

    @Inject
    public LoadTeamFeedTask(Context context, SportsApi api, FeedItemBuilder feedItemBuilder,
                            CalendarManager calendarManager, FavoritesManager favoritesManager,
                            CalendarMatchItemBuilder matchItemBuilder) {
        this.api = api;
        this.feedItemBuilder = feedItemBuilder;
        this.calendarManager = calendarManager;
        this.favoritesManager = favoritesManager;
        this.matchItemBuilder = matchItemBuilder;
    }

    /**
     * fromTime is the posted time of the last document loaded, null for the first page.
     */
    public LoadTeamFeedTask withParams(long tagId, Long fromTime) {
        this.tagId = tagId;
        this.fromTime = fromTime;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        // The literal 0 takes the place of LoadTagFeedTask's mainOnly flag, so every document of
        // the tag is requested.
        FeedWrapper result = ApiHelper.execute(api.getMixedFeed(tagId, LoadTagFeedTask.COUNT, fromTime,
                LoadTagFeedTask.CONTENT_TYPES, 0, LoadTagFeedTask.API_VERSION));
        List<Item> items = new ArrayList<>();
        // A null fromTime marks the first page. On later pages any matches in the response are
        // ignored, so they appear only once, at the top. Example: a call with null yields matches
        // and then documents, while a call with the last document's time yields documents only.
        if (fromTime == null) {
            for (MatchDTO dto : CollectionUtils.emptyIfNull(result.getMatches())) {
                // A fresh TeamFeedMatchItem is created for each match and then filled in by the
                // builder.
                items.add(matchItemBuilder.build(new TeamFeedMatchItem(), dto, favoritesManager, calendarManager));
            }
        }
        // The documents are appended after any match rows, so the order within the page is always
        // matches first.
        items.addAll(feedItemBuilder.build(CollectionUtils.emptyIfNull(result.getItems())));
        return items;
    }

    public static class Event extends BaseEvent<List<Item>> {}
}
