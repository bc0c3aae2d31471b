/*
 * Fetches a document's extra details with one SportsApi call and splits them into three lists
 * bundled in Details. Tags are kept as they come, top comments are converted by
 * CommentItemBuilder, and related documents are converted by FeedItemBuilder. withParams must set
 * id and docType before run.
 */
package ru.pelrorex.task.feed;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.Tag;
import ru.pelrorex.api.model.feed.FeedDetails;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.CommentItemBuilder;
import ru.pelrorex.ui.builders.feed.FeedItemBuilder;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.util.CollectionUtils;

/**
 * Loads what is shown below a document: its tags, top comments and related documents.
 */
public class LoadDetailsTask extends TaskBase<LoadDetailsTask.Details> {

    private final SportsApi api;
    private final FeedItemBuilder feedItemBuilder;
    private final CommentItemBuilder commentItemBuilder;

    private long id;
    private DocType docType;

    @Inject
    public LoadDetailsTask(SportsApi api, FeedItemBuilder feedItemBuilder, CommentItemBuilder commentItemBuilder) {
        this.api = api;
        this.feedItemBuilder = feedItemBuilder;
        this.commentItemBuilder = commentItemBuilder;
    }

    public LoadDetailsTask withParams(long id, DocType docType) {
        this.id = id;
        this.docType = docType;
        return this;
    }

    @Override
    protected BaseEvent<Details> buildEvent() {
        return new Event();
    }

    @Override
    public Details run(TaskContext context) throws Exception {
        FeedDetails details = ApiHelper.execute(api.getFeedDetails(docType.value, id));
        // Null tags and null related documents are replaced by empty lists, so the screen can
        // iterate them without checks. Top comments go to the builder as they are, so its handling
        // of null decides that case.
        return new Details(CollectionUtils.emptyIfNull(details.getTags()),
                commentItemBuilder.build(details.getTopComments()),
                feedItemBuilder.build(CollectionUtils.emptyIfNull(details.getRelated())));
    }

    /**
     * Value object handed to the event; each field is final and set once by the package-private
     * constructor.
     */
    public static class Details {
        public final List<Tag> tags;
        public final List<CommentItem> topComments;
        public final List<FeedItem> related;

        Details(List<Tag> tags, List<CommentItem> topComments, List<FeedItem> related) {
            this.tags = tags;
            this.topComments = topComments;
            this.related = related;
        }
    }

    public static class Event extends BaseEvent<Details> {}
}
