package ru.pelrorex.domain.model;

/**
 * Shares of the predictions, in percent: home win, draw, guest win.
 */
public class MatchVotes {

    private final int home;
    private final int draw;
    private final int guest;

    /**
     * Stored as given. Nothing checks a 0..100 range or a sum of 100.
     */
    public MatchVotes(int home, int draw, int guest) {
        this.home = home;
        this.draw = draw;
        this.guest = guest;
    }

    public int getHome() {
        return home;
    }

    public int getDraw() {
        return draw;
    }

    public int getGuest() {
        return guest;
    }
}
