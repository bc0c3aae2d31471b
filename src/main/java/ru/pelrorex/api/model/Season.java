package ru.pelrorex.api.model;

/**
 * A season of a player with the tournaments he played in it.
 */
public class Season extends BaseSeason {

    /**
     * Not parcelled: Season inherits BaseSeason's writeToParcel, which writes only id and name.
     */
    private BaseTournament[] tournaments;

    public BaseTournament[] getTournaments() {
        return tournaments;
    }
}
