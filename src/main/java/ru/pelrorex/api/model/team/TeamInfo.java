package ru.pelrorex.api.model.team;

import ru.pelrorex.api.model.Stadium;

/**
 * The header data of a team page.
 */
public class TeamInfo {

    /**
     * No setters; fields keep Java defaults until the deserializer writes them.
     */
    private long id;
    private long tagId;
    private long sportId;
    private String name;
    private String logo;
    private String bgImage;
    /**
     * An int read against Countries; 0 when the key is absent.
     */
    private int flagId;
    private Stadium stadium;

    public long getId() {
        return id;
    }

    public long getTagId() {
        return tagId;
    }

    /**
     * The category id of the team's sport.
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

    /**
     * The team's country, one of Countries.
     */
    public int getFlagId() {
        return flagId;
    }

    /**
     * Null when unknown.
     */
    public Stadium getStadium() {
        return stadium;
    }
}
