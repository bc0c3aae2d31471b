/*
 * Fetches a match's team statistics by id from MatchApi and returns the model unchanged.
 */
package ru.pelrorex.task.match;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.match.MatchTeamsStat;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the team statistics of a match (fouls, cards, offsides, ...).
 */
public class MatchTeamsStatTask extends TaskBase<MatchTeamsStat> {

    private final MatchApi api;
    /**
     * Set by withParams before the task runs; if it is left unset, it stays 0 and that id is sent.
     */
    private long matchId;

    @Inject
    public MatchTeamsStatTask(MatchApi api) {
        this.api = api;
    }

    public MatchTeamsStatTask withParams(long matchId) {
        this.matchId = matchId;
        return this;
    }

    @Override
    protected BaseEvent<MatchTeamsStat> buildEvent() {
        return new Event();
    }

    @Override
    public MatchTeamsStat run(TaskContext context) throws Exception {
        return api.getTeamsStat(matchId);
    }

    public static class Event extends BaseEvent<MatchTeamsStat> {}
}
