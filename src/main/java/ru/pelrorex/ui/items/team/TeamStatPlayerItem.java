package ru.pelrorex.ui.items.team;

import ru.pelrorex.ui.items.PlayerItemBase;

/**
 * Player or goalkeeper row of a team's stats; the view type is the layout of its sport and role.
 */
public class TeamStatPlayerItem extends PlayerItemBase {

    /**
     * Set once by the caller and returned unchanged as the view type.
     */
    private final int viewType;

    public TeamStatPlayerItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
