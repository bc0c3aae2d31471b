/*
 * Turns an already loaded Feed into a page string with FeedContentBuilder, with no network call.
 * It repeats the build step that LoadContentTask performs after its download, so a caller holding
 * the feed can rebuild the page without fetching it again. withParams must supply the feed before
 * run.
 */
package ru.pelrorex.task.feed;

import javax.inject.Inject;

import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.feed.FeedContentBuilder;

/**
 * Builds the page of a document already loaded again, e.g. after the text size changed.
 */
public class BuildContentTask extends TaskBase<String> {

    private final FeedContentBuilder contentBuilder;
    private Feed feed;

    @Inject
    public BuildContentTask(FeedContentBuilder contentBuilder) {
        this.contentBuilder = contentBuilder;
    }

    public BuildContentTask withParams(Feed feed) {
        this.feed = feed;
        return this;
    }

    @Override
    protected BaseEvent<String> buildEvent() {
        return new Event();
    }

    @Override
    public String run(TaskContext context) throws Exception {
        return contentBuilder.build(feed);
    }

    public static class Event extends BaseEvent<String> {}
}
