/*
 * Carries the header of a tournament page: its ids, sport category id, name, logo, background
 * image and flags, all read only through getters.
 */
package ru.pelrorex.api.model.tournament;

import ru.pelrorex.api.model.Flag;

/**
 * The header data of a tournament page.
 */
public class TournamentInfo {

    private long id;
    private long tagId;
    private long sportId;
    private String name;
    private String logo;
    private String bgImage;
    /**
     * The array is handed out as stored, not copied.
     */
    private Flag[] flags;

    public long getId() {
        return id;
    }

    public long getTagId() {
        return tagId;
    }

    /**
     * The category id of the tournament's sport.
     */
    public long getSportId() {
        return sportId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBgImage() {
        return bgImage;
    }

    public Flag[] getFlags() {
        return flags;
    }
}
