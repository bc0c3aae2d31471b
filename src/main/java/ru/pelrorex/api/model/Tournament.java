package ru.pelrorex.api.model;

/**
 * A tournament of the match centre, under which its matches of the day are listed.
 */
public class Tournament extends BaseTournament {

    private int playoffType;
    /**
     * A count, not a flag: 0 when none of its matches is live.
     */
    private int liveCount;

    /**
     * 0 for a league; only those open the tournament page.
     */
    public int getPlayoffType() {
        return playoffType;
    }

    /**
     * How many of its matches are being played now.
     */
    public int getLiveCount() {
        return liveCount;
    }
}
