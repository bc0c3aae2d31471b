/*
 * Copies the minute and scorer from a live-match DTO goal when constructed, so later changes to
 * the DTO do not reach it. The caller says whether the goal belongs to the guest side.
 */
package ru.pelrorex.domain.model;

import ru.pelrorex.api.model.match.MatchOnlineDTO;

/**
 * A goal of either side, for the list under the score.
 */
public class Goal {

    private final int minute;
    private final String player;
    private final boolean guest;

    public Goal(MatchOnlineDTO.Goal goal, boolean guest) {
        this.minute = goal.getMinute();
        this.player = goal.getPlayer();
        this.guest = guest;
    }

    public int getMinute() {
        return minute;
    }

    public String getPlayer() {
        return player;
    }

    public boolean isGuest() {
        return guest;
    }
}
