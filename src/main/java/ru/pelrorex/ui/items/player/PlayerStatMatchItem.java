/*
 * Carries the built date, teams text and column values of one match row of a player's stats; the
 * view type is fixed at construction and the texts are set afterwards.
 */
package ru.pelrorex.ui.items.player;

import ru.pelrorex.ui.items.Item;

/**
 * One match of a player's stats: date, teams and column values.
 */
public class PlayerStatMatchItem extends Item {

    private final int viewType;
    private String date;
    private String teams;
    /**
     * Kept as given, not copied; null until setValues.
     */
    private CharSequence[] values;

    public PlayerStatMatchItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public CharSequence[] getValues() {
        return values;
    }

    public void setValues(CharSequence[] values) {
        this.values = values;
    }
}
