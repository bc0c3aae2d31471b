/*
 * Fetches the past meetings of a match's two teams by match id from MatchApi and returns the model
 * unchanged.
 */
package ru.pelrorex.task.match;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.match.TeamsMatches;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the past meetings of the two teams of a match, with their totals.
 */
public class TeamsMatchesTask extends TaskBase<TeamsMatches> {

    private final MatchApi api;
    /**
     * Set by withParams; run sends it as is.
     */
    private long matchId;

    @Inject
    public TeamsMatchesTask(MatchApi api) {
        this.api = api;
    }

    public TeamsMatchesTask withParams(long matchId) {
        this.matchId = matchId;
        return this;
    }

    @Override
    protected BaseEvent<TeamsMatches> buildEvent() {
        return new Event();
    }

    @Override
    public TeamsMatches run(TaskContext context) throws Exception {
        return api.getTeamsMatches(matchId);
    }

    public static class Event extends BaseEvent<TeamsMatches> {}
}
