/*
 * MVP vote row for one player. The constructor fixes either the full or the compact layout.
 * Number, goals and assists strings are computed from the player on first call and then cached.
 * Rating, votes, user choice, icon resource and category id are plain fields that callers set.
 */
package ru.pelrorex.ui.items.match;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.match.MvpPlayer;
import ru.pelrorex.domain.model.Amplua;
import ru.pelrorex.ui.items.Item;

public class MvpPlayerItem extends Item {

    private final MvpPlayer player;
    private Amplua amplua;
    private String number;
    private long categoryId;
    private String goals, assists;
    private boolean userChoice;
    private int rating;
    private int votes;
    private int nameIconResId;
    private final int viewType;

    public MvpPlayerItem(MvpPlayer player, boolean isFull) {
        this.player = player;
        viewType = isFull ? R.layout.item_mvp_full : R.layout.item_mvp;
    }

    public MvpPlayerItem(MvpPlayer player) {
        this(player, false);
    }

    public MvpPlayer getPlayer() {
        return player;
    }

    public String getNumber() {
        if (number == null) {
            final int n = player.getPlayerNumber();
            // Example: player number 7 gives "7", while 0 or a negative number gives "-".
            number = n > 0 ? String.valueOf(n) : "-";
        }
        return number;
    }

    public Amplua getAmplua() {
        if (amplua == null) {
            // The role is resolved using the current categoryId, so setCategoryId must come before
            // the first getAmplua. Once a non-null role is cached, a later category change is
            // ignored.
            amplua = Amplua.get(categoryId, player.getAmplua());
        }
        return amplua;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public String getGoals() {
        if (goals == null) {
            final int n = player.getGoals();
            // A zero or negative count becomes an empty string rather than "0", and assists follow
            // the same rule. The cached value is therefore never null after the first call.
            goals = n > 0 ? String.valueOf(n) : "";
        }
        return goals;
    }

    public String getAssists() {
        if (assists == null) {
            final int n = player.getGoalPasses();
            assists = n > 0 ? String.valueOf(n) : "";
        }
        return assists;
    }

    public boolean isUserChoice() {
        return userChoice;
    }

    public void setUserChoice(boolean userChoice) {
        this.userChoice = userChoice;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public int getNameIconResId() {
        return nameIconResId;
    }

    public void setNameIconResId(int nameIconResId) {
        this.nameIconResId = nameIconResId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getVotes() {
        return votes;
    }
}
