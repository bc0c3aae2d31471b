package ru.pelrorex.ui.items.match;

import ru.pelrorex.ui.items.PlayerItemBase;

/**
 * Player row of a match line-up; the view type is the layout of its sport and role.
 */
public class MatchLineUpPlayerItem extends PlayerItemBase {

    private final int viewType;

    /**
     * The id stays 0: PlayerItemBase sets none, and none is passed here.
     */
    public MatchLineUpPlayerItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
