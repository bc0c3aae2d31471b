package ru.pelrorex.api.model;

/**
 * A tournament of the match centre, under which its matches of the day are listed.
 */
public class Tournament extends BaseTournament {

    private int playoffType;

    /**
     * 0 for a league; only those open the tournament page.
     */
    public int getPlayoffType() {
        return playoffType;
    }
}
