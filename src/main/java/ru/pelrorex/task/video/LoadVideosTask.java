/*
 * Fetches the videos of one match through VideoApi and turns the response into list items with
 * VideoBuilder. The match id must be set by withParams before the task runs, and the item list
 * reaches subscribers in the Event that buildEvent creates.
 */
package ru.pelrorex.task.video;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.VideoApi;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.video.VideoBuilder;
import ru.pelrorex.ui.items.Item;

/**
 * Loads the videos of a match and builds their rows.
 */
public class LoadVideosTask extends TaskBase<List<Item>> {

    private final VideoApi api;
    private final VideoBuilder builder;
    private long matchId;

    @Inject
    public LoadVideosTask(VideoApi api, VideoBuilder builder) {
        this.api = api;
        this.builder = builder;
    }

    /**
     * Returns the task itself so the call can be chained straight into the executor.
     */
    public LoadVideosTask withParams(long matchId) {
        this.matchId = matchId;
        return this;
    }

    @Override
    protected BaseEvent<List<Item>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Item> run(TaskContext context) throws Exception {
        return builder.build(ApiHelper.execute(api.getMatchVideos(matchId)));
    }

    public static class Event extends BaseEvent<List<Item>> {}
}
