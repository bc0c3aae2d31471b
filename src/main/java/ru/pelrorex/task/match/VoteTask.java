package ru.pelrorex.task.match;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.MatchResult;
import ru.pelrorex.db.DbHelper;
import ru.pelrorex.domain.model.MatchVotes;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.util.PercentCalculator;

/**
 * Sends the user's forecast for a match (1 home win, 2 guest win, 3 draw, as the vote bar and its
 * dashboard number it; the API takes 2 for a draw and 3 for a guest win), keeps it on the device
 * and gives the shares of the three answers after it.
 */
public class VoteTask extends TaskBase<MatchVotes> {

    private final MatchApi api;
    private long matchId;
    private int vote;

    @Inject
    public VoteTask(MatchApi api) {
        this.api = api;
    }

    public VoteTask withParams(long matchId, int vote) {
        this.matchId = matchId;
        this.vote = vote;
        return this;
    }

    @Override
    protected BaseEvent<MatchVotes> buildEvent() {
        return new Event();
    }

    @Override
    public MatchVotes run(TaskContext context) throws Exception {
        // The API swaps the numbers for draw and guest win. Vote 1 stays 1, 2 (guest win) becomes
        // 5 - 2 = 3, and 3 (draw) becomes 5 - 3 = 2. The vote is saved in the bar's own numbering.
        MatchResult result = api.vote(matchId, vote == 1 ? 1 : 5 - vote);
        // Saved only once the server took the vote, so a failed one can be given again.
        DbHelper.saveVote(matchId, vote);
        // The counts go in as home, draw, guest.
        PercentCalculator calculator = new PercentCalculator(result.getHomeTeam(), result.getDraw(), result.getGuestTeam());
        calculator.calculate();
        return new MatchVotes(calculator.getP1(), calculator.getP2(), calculator.getP3());
    }

    public static class Event extends BaseEvent<MatchVotes> {}
}
