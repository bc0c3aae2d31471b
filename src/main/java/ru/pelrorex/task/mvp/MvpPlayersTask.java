/*
 * Fetches the vote ranking and sums all votes in a first pass. A second pass builds one item per
 * player with its count, its integer percent and the stored choice, keeping the API's order.
 */
package ru.pelrorex.task.mvp;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.match.MvpPlayer;
import ru.pelrorex.db.DbHelper;
import ru.pelrorex.domain.model.MvpVotes;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.items.match.MvpPlayerItem;

/**
 * Loads the standings of the best player vote of a match: the players that got votes, each with
 * its count and its share of all votes in percent, the user's choice marked.
 */
public class MvpPlayersTask extends TaskBase<List<MvpPlayerItem>> {

    private final MatchApi api;
    private long matchId;
    private long categoryId;

    @Inject
    public MvpPlayersTask(MatchApi api) {
        this.api = api;
    }

    public MvpPlayersTask withParams(long matchId, long categoryId) {
        this.matchId = matchId;
        this.categoryId = categoryId;
        return this;
    }

    @Override
    protected BaseEvent<List<MvpPlayerItem>> buildEvent() {
        return new Event();
    }

    @Override
    public List<MvpPlayerItem> run(TaskContext context) throws Exception {
        List<MvpPlayer> players = api.getMvpRating(matchId);
        MvpVotes vote = DbHelper.getMvpVote(matchId);
        // Sum of every player's votes; it must be complete before any percent can be worked out.
        int total = 0;
        for (MvpPlayer player : players) {
            total += player.getVotes();
        }
        List<MvpPlayerItem> items = new ArrayList<>(players.size());
        for (MvpPlayer player : players) {
            MvpPlayerItem item = new MvpPlayerItem(player, true);
            item.setCategoryId(categoryId);
            item.setVotes(player.getVotes());
            // Integer division truncates: 3, 2 and 1 votes out of 6 give 50, 33 and 16, so the
            // ratings can total less than 100. A zero total gives each player 0 instead of
            // dividing by zero.
            item.setRating(total > 0 ? player.getVotes() * 100 / total : 0);
            // Null when no vote is stored; then no item is marked.
            item.setUserChoice(vote != null && vote.getPlayerId() == player.getId());
            items.add(item);
        }
        return items;
    }

    public static class Event extends BaseEvent<List<MvpPlayerItem>> {}
}
