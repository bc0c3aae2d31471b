/*
 * Fetches the home page sections from SportsApi and turns each one into an
 * IndexPageSectionContainer that holds the section and its built items. run keeps the server's
 * order and makes one container per section by delegating to build. build chooses how to make the
 * items from the section's doc type id. Match sections are grouped here into MatchGroup objects,
 * while trends, polls and every other type go to their injected builders.
 */
package ru.pelrorex.task.index;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.IndexPageSection;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.MatchBuilder;
import ru.pelrorex.ui.builders.feed.FeedItemBuilder;
import ru.pelrorex.ui.builders.index.PollsBuilder;
import ru.pelrorex.ui.builders.index.TrendsBuilder;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.items.index.IndexPageSectionContainer;
import ru.pelrorex.ui.items.index.MatchGroup;
import ru.pelrorex.util.CollectionUtils;

/**
 * Loads the home page and builds each of its sections' items by the section's doc type: documents,
 * match groups, trends or polls.
 */
public class LoadIndexPageTask extends TaskBase<List<IndexPageSectionContainer<?>>> {

    /**
     * Version number sent with every home page request.
     */
    private static final int API_VERSION = 1;

    private final SportsApi api;
    private final MatchBuilder matchBuilder;
    private final PollsBuilder pollsBuilder;
    private final TrendsBuilder trendsBuilder;
    private final FeedItemBuilder feedItemBuilder;

    @Inject
    public LoadIndexPageTask(SportsApi api, MatchBuilder matchBuilder, PollsBuilder pollsBuilder,
                             TrendsBuilder trendsBuilder, FeedItemBuilder feedItemBuilder) {
        this.api = api;
        this.matchBuilder = matchBuilder;
        this.pollsBuilder = pollsBuilder;
        this.trendsBuilder = trendsBuilder;
        this.feedItemBuilder = feedItemBuilder;
    }

    @Override
    protected BaseEvent<List<IndexPageSectionContainer<?>>> buildEvent() {
        return new Event();
    }

    @Override
    public List<IndexPageSectionContainer<?>> run(TaskContext context) throws Exception {
        List<IndexPageSection> sections = ApiHelper.execute(api.getIndexNewsPage(API_VERSION));
        // Sized to the section count because exactly one container is added per section; an empty
        // list from the server gives an empty result.
        List<IndexPageSectionContainer<?>> result = new ArrayList<>(sections.size());
        for (IndexPageSection section : sections) {
            result.add(build(section));
        }
        return result;
    }

    private IndexPageSectionContainer<?> build(IndexPageSection section) {
        // DocType.byId maps the numeric id; every type other than MATCH, TRENDS and POLL falls
        // through to the feed builder.
        switch (DocType.byId(section.getDocTypeId())) {
            case MATCH:
                List<MatchGroup> groups = new ArrayList<>();
                // Each inner list is one group: a section with lists of three and two matches
                // gives two MatchGroups of 3 and 2 MatchItems, all using the index page match
                // layout; a null matches list gives no groups.
                for (List<MatchDTO> group : CollectionUtils.emptyIfNull(section.getMatches())) {
                    List<MatchItem> matches = new ArrayList<>(group.size());
                    for (MatchDTO dto : group) {
                        matches.add(new MatchItem(R.layout.item_index_page_match, matchBuilder.build(dto)));
                    }
                    groups.add(new MatchGroup(matches));
                }
                return new IndexPageSectionContainer<>(section, groups);
            case TRENDS:
                return new IndexPageSectionContainer<>(section, trendsBuilder.build(CollectionUtils.emptyIfNull(section.getTrends())));
            case POLL:
                return new IndexPageSectionContainer<>(section, pollsBuilder.build(CollectionUtils.emptyIfNull(section.getPolls())));
            default:
                // Any unlisted doc type is shown as a document feed built from getFeed, which is
                // empty when null.
                return new IndexPageSectionContainer<>(section, feedItemBuilder.build(CollectionUtils.emptyIfNull(section.getFeed())));
        }
    }

    public static class Event extends BaseEvent<List<IndexPageSectionContainer<?>>> {}
}
