/*
 * Asks MatchApi whether the best player vote is open for one match and returns the answer.
 */
package ru.pelrorex.task.mvp;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Asks whether the vote for the best player of a match is open.
 */
public class MvpVotingAvailabilityTask extends TaskBase<Boolean> {

    private final MatchApi api;
    /**
     * Set by withParams; run sends it unchanged.
     */
    private long matchId;

    @Inject
    public MvpVotingAvailabilityTask(MatchApi api) {
        this.api = api;
    }

    public MvpVotingAvailabilityTask withParams(long matchId) {
        this.matchId = matchId;
        return this;
    }

    @Override
    protected BaseEvent<Boolean> buildEvent() {
        return new Event();
    }

    @Override
    public Boolean run(TaskContext context) throws Exception {
        return api.isMvpVotingAvailable(matchId);
    }

    public static class Event extends BaseEvent<Boolean> {}
}
