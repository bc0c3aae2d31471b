/*
 * Fetches one match's online data from MatchApi and passes the response through MatchOnlineBuilder
 * to get the MatchOnline model.
 */
package ru.pelrorex.task.match;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.MatchOnlineBuilder;

/**
 * Loads a match with its live data (score, messages, tabs) for the match page.
 */
public class MatchOnlineTask extends TaskBase<MatchOnline> {

    private final MatchApi api;
    private final MatchOnlineBuilder builder;
    private long matchId;

    @Inject
    public MatchOnlineTask(MatchApi api, MatchOnlineBuilder builder) {
        this.api = api;
        this.builder = builder;
    }

    public MatchOnlineTask withParams(long matchId) {
        this.matchId = matchId;
        return this;
    }

    @Override
    protected BaseEvent<MatchOnline> buildEvent() {
        return new Event();
    }

    @Override
    public MatchOnline run(TaskContext context) throws Exception {
        // One request and one build per run; nothing is kept between runs, so each run fetches
        // again.
        return builder.build(api.getMatchOnline(matchId));
    }

    public static class Event extends BaseEvent<MatchOnline> {}
}
