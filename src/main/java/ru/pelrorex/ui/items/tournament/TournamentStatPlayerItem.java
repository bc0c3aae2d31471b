package ru.pelrorex.ui.items.tournament;

import ru.pelrorex.ui.items.PlayerItemBase;

/**
 * Player row of a tournament's stats, with the player's team name and photo.
 */
public abstract class TournamentStatPlayerItem extends PlayerItemBase {

    /**
     * Both fields are null until their setters are called; nothing here checks them.
     */
    private String logoUrl;
    private String teamName;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
