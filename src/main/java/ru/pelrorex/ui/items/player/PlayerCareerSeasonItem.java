/*
 * Carries the texts, flag and values of one career season row, with the view type chosen by
 * whoever builds it and every other field set afterwards.
 */
package ru.pelrorex.ui.items.player;

import android.graphics.drawable.Drawable;

import ru.pelrorex.ui.items.Item;

/**
 * One season of a player's career: season, team with its flag and tag (-1 for none), column values.
 */
public class PlayerCareerSeasonItem extends Item {

    private final int viewType;
    /**
     * Set to -1 before any setter runs, so a season with no team tag never reads as tag 0.
     */
    private long teamTagId = -1;
    private String seasonName;
    /**
     * Held as a ready Drawable, unlike the flag ids of other player rows; null until setFlag.
     */
    private Drawable flag;
    private String teamName;
    /**
     * Stored as given, not copied, so later changes to the array show in the row.
     */
    private CharSequence[] values;

    public PlayerCareerSeasonItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public long getTeamTagId() {
        return teamTagId;
    }

    public void setTeamTagId(long teamTagId) {
        this.teamTagId = teamTagId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public Drawable getFlag() {
        return flag;
    }

    public void setFlag(Drawable flag) {
        this.flag = flag;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public CharSequence[] getValues() {
        return values;
    }

    public void setValues(CharSequence[] values) {
        this.values = values;
    }
}
