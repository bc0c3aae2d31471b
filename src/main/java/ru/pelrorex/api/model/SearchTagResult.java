package ru.pelrorex.api.model;

/**
 * A team, player or tournament found by a search or offered as popular; favorite is set on the
 * device from the user's favourites.
 */
public class SearchTagResult {

    private long id;
    private long tagId;
    private String name;
    private String logo;
    /**
     * An array, not a list; may be null when the answer has no flags.
     */
    private Flag[] flags;
    /**
     * transient, so Gson neither reads nor writes it; it starts false on every parse.
     */
    private transient boolean favorite;

    public long getId() {
        return id;
    }

    public long getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public Flag[] getFlags() {
        return flags;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
