package ru.pelrorex.api.model.player;

import ru.pelrorex.api.model.Flag;

/**
 * The header data of a player page.
 */
public class PlayerInfo {

    /**
     * No setters; every field keeps its Java default until the deserializer writes it.
     */
    private long id;
    private long tagId;
    private long sportId;
    private int amplua;
    private String name;
    private String logo;
    private String bgImage;
    /**
     * The array is returned as held; a caller's changes affect this object.
     */
    private Flag[] flags;

    public long getId() {
        return id;
    }

    public long getTagId() {
        return tagId;
    }

    /**
     * The category id of the player's sport.
     */
    public long getSportId() {
        return sportId;
    }

    /**
     * The position code, read through Amplua.
     */
    public int getAmplua() {
        return amplua;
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
