/*
 * Downloads a document through SportsApi, builds its page with FeedContentBuilder, and returns
 * both in a Result. Blog posts use their own API call, and every other DocType goes through
 * getFeedContent with the type's value. withParams must supply id and docType first, because run
 * compares docType and then dereferences it.
 */
package ru.pelrorex.task.feed;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.feed.FeedContentBuilder;

/**
 * Loads a document with its text and builds the page that shows it.
 */
public class LoadContentTask extends TaskBase<LoadContentTask.Result> {

    private final SportsApi api;
    private final FeedContentBuilder contentBuilder;

    private long id;
    private DocType docType;

    @Inject
    public LoadContentTask(SportsApi api, FeedContentBuilder contentBuilder) {
        this.api = api;
        this.contentBuilder = contentBuilder;
    }

    public LoadContentTask withParams(long id, DocType docType) {
        this.id = id;
        this.docType = docType;
        return this;
    }

    @Override
    protected BaseEvent<Result> buildEvent() {
        return new Event();
    }

    @Override
    public Result run(TaskContext context) throws Exception {
        // Blog posts have their own file; news and materials are read as {type}_item.json.
        Feed feed = ApiHelper.execute(docType == DocType.BLOG_POST
                ? api.getBlogPostContent(id)
                : api.getFeedContent(docType.value, id));
        // The raw Feed is kept next to the html, so a caller can hand it to BuildContentTask later
        // without another download.
        return new Result(feed, contentBuilder.build(feed));
    }

    /**
     * Holds the loaded feed and its built page in final fields; the constructor is
     * package-private, so only code in this package creates one.
     */
    public static class Result {
        public final Feed feed;
        public final String html;

        Result(Feed feed, String html) {
            this.feed = feed;
            this.html = html;
        }
    }

    public static class Event extends BaseEvent<Result> {}
}
