/*
 * Fetches one page of comments for a document through SportsApi and converts them with
 * CommentItemBuilder. withParams must run before run, because run dereferences docType and tab,
 * and leaving either unset makes it throw a NullPointerException.
 */
package ru.pelrorex.task.comments;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.comments.CommentsWrapper;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.CommentItemBuilder;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.util.tabs.CommentsTab;

/**
 * Loads a page of a document's comments in the order of a tab (new, old, top).
 */
public class LoadCommentsTask extends TaskBase<List<CommentItem>> {

    /**
     * Sent as the page size with every request; since from counts comments already loaded, the
     * page after one full page is requested with from = 20.
     */
    public static final int PAGE_SIZE = 20;

    private final SportsApi api;
    private final CommentItemBuilder builder;
    private long feedId;
    private DocType docType;
    private CommentsTab tab;
    private int from;

    @Inject
    public LoadCommentsTask(SportsApi api, CommentItemBuilder builder) {
        this.api = api;
        this.builder = builder;
    }

    /**
     * from is the number of comments already loaded, 0 for the first page.
     */
    public LoadCommentsTask withParams(long feedId, DocType docType, CommentsTab tab, int from) {
        this.feedId = feedId;
        this.docType = docType;
        this.tab = tab;
        this.from = from;
        return this;
    }

    @Override
    protected BaseEvent<List<CommentItem>> buildEvent() {
        return new Event();
    }

    @Override
    public List<CommentItem> run(TaskContext context) throws Exception {
        CommentsWrapper wrapper = ApiHelper.execute(api.getComments(docType.value, feedId, PAGE_SIZE, from,
                tab.name().toLowerCase(Locale.US)));
        return builder.build(wrapper.getComments());
    }

    public static class Event extends BaseEvent<List<CommentItem>> {}
}
