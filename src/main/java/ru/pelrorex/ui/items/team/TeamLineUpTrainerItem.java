/*
 * Carries a trainer's name, photo URL and flag ids for one squad row with a fixed layout; fields
 * are set after construction and stay null until then.
 */
package ru.pelrorex.ui.items.team;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

/**
 * Trainer row of a team squad: name, photo and flags.
 */
public class TeamLineUpTrainerItem extends Item {

    private String name;
    private String logoUrl;
    private int[] flagIds;

    /**
     * No constructor is declared, so Item's no-argument one runs and the id stays 0 for every
     * trainer row.
     */
    @Override
    public int getViewType() {
        return R.layout.item_team_lineup_trainer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int[] getFlagIds() {
        return flagIds;
    }

    public void setFlagIds(int[] flagIds) {
        this.flagIds = flagIds;
    }
}
