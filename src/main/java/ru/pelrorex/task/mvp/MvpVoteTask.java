package ru.pelrorex.task.mvp;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.db.DbHelper;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Votes for the best player of a match and keeps the choice on the device; the result is the
 * player's id.
 */
public class MvpVoteTask extends TaskBase<Long> {

    private final MatchApi api;
    private long matchId;
    private long playerId;

    @Inject
    public MvpVoteTask(MatchApi api) {
        this.api = api;
    }

    public MvpVoteTask withParams(long matchId, long playerId) {
        this.matchId = matchId;
        this.playerId = playerId;
        return this;
    }

    @Override
    protected BaseEvent<Long> buildEvent() {
        return new Event();
    }

    @Override
    public Long run(TaskContext context) throws Exception {
        api.voteMvp(matchId, playerId);
        // Saved only after the server took the vote. A failed call throws before this, so nothing
        // is stored.
        DbHelper.saveMvpVote(matchId, playerId);
        // The id comes back so the receiver knows which player to mark.
        return playerId;
    }

    public static class Event extends BaseEvent<Long> {}
}
