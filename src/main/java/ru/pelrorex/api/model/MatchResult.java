package ru.pelrorex.api.model;

/**
 * Votes of the users for the outcome of a match.
 */
public class MatchResult {

    /**
     * Counts, e.g. 30, 10 and 60 votes give shares of 30%, 10% and 60%.
     */
    private int homeTeam;
    private int draw;
    private int guestTeam;

    public int getHomeTeam() {
        return homeTeam;
    }

    public int getDraw() {
        return draw;
    }

    public int getGuestTeam() {
        return guestTeam;
    }
}
