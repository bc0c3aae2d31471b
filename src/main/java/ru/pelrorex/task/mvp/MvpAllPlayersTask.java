/*
 * Loads the votable players of a match from MatchApi and reads the user's stored best player vote
 * from the local database. It wraps each player in an MvpPlayerItem tagged with the category id,
 * keeping the API's order.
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
 * Loads the players of a match one can vote for as best player; the one the user chose is marked.
 */
public class MvpAllPlayersTask extends TaskBase<List<MvpPlayerItem>> {

    private final MatchApi api;
    private long matchId;
    private long categoryId;

    @Inject
    public MvpAllPlayersTask(MatchApi api) {
        this.api = api;
    }

    public MvpAllPlayersTask withParams(long matchId, long categoryId) {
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
        List<MvpPlayer> players = api.getMvpPlayers(matchId);
        // Null when no vote is stored for this match; then no item is marked.
        MvpVotes vote = DbHelper.getMvpVote(matchId);
        List<MvpPlayerItem> items = new ArrayList<>(players.size());
        for (MvpPlayer player : players) {
            MvpPlayerItem item = new MvpPlayerItem(player);
            item.setCategoryId(categoryId);
            // Matched by player id: with players 10, 20 and 30 and a stored vote for 20, only the
            // second item is marked.
            item.setUserChoice(vote != null && vote.getPlayerId() == player.getId());
            items.add(item);
        }
        return items;
    }

    public static class Event extends BaseEvent<List<MvpPlayerItem>> {}
}
