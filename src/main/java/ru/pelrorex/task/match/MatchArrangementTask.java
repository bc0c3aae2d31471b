/*
 * Fetches one match's arrangement by id from MatchApi and returns it unchanged. withParams sets
 * the id and returns the task for chaining.
 */
package ru.pelrorex.task.match;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.match.MatchArrangement;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the formations of both teams, drawn on the pitch of the line-up tab.
 */
public class MatchArrangementTask extends TaskBase<MatchArrangement> {

    private final MatchApi api;
    private long matchId;

    @Inject
    public MatchArrangementTask(MatchApi api) {
        this.api = api;
    }

    public MatchArrangementTask withParams(long matchId) {
        this.matchId = matchId;
        return this;
    }

    @Override
    protected BaseEvent<MatchArrangement> buildEvent() {
        return new Event();
    }

    @Override
    public MatchArrangement run(TaskContext context) throws Exception {
        // The MatchApi call returns the model directly, with no ApiHelper.execute step as in the
        // SportsApi tasks.
        return api.getArrangement(matchId);
    }

    public static class Event extends BaseEvent<MatchArrangement> {}
}
