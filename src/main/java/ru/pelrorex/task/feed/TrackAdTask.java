package ru.pelrorex.task.feed;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Counts the opening of an advert document by requesting its tracking link; nothing waits for the
 * answer, so no event is posted.
 */
public class TrackAdTask extends TaskBase<Void> {

    private final SportsApi api;
    private String url;

    @Inject
    public TrackAdTask(SportsApi api) {
        this.api = api;
    }

    /**
     * The tracking link is requested exactly as given.
     */
    public TrackAdTask withParams(String url) {
        this.url = url;
        return this;
    }

    @Override
    protected BaseEvent<Void> buildEvent() {
        return null;
    }

    /**
     * Only the request matters. The Void result goes nowhere, since no event carries it.
     */
    @Override
    public Void run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.trackAdvertOnNewsOpen(url));
    }
}
