/*
 * Takes a MatchOnline loaded elsewhere, fetches its votes and broadcast by the match's id, and
 * lets MatchOnlineStateBuilder combine all three into one MatchOnlineState.
 */
package ru.pelrorex.task.match;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.MatchOnlineStateBuilder;

/**
 * Builds what the online tab shows of a loaded match, with the current votes and text broadcast.
 */
public class MatchOnlineStateTask extends TaskBase<MatchOnlineState> {

    private final MatchApi api;
    private final MatchOnlineStateBuilder builder;
    /**
     * Supplied by withParams; run reads its id, so it must be set before run.
     */
    private MatchOnline match;

    @Inject
    public MatchOnlineStateTask(MatchApi api, MatchOnlineStateBuilder builder) {
        this.api = api;
        this.builder = builder;
    }

    public MatchOnlineStateTask withParams(MatchOnline match) {
        this.match = match;
        return this;
    }

    @Override
    protected BaseEvent<MatchOnlineState> buildEvent() {
        return new Event();
    }

    @Override
    public MatchOnlineState run(TaskContext context) throws Exception {
        long id = match.getId();
        // getVotes runs before getBroadcast because Java evaluates arguments left to right; if
        // either call throws, build never runs.
        return builder.build(match, api.getVotes(id), api.getBroadcast(id));
    }

    public static class Event extends BaseEvent<MatchOnlineState> {}
}
