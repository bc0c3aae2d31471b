package ru.pelrorex.ui.items.center;

import ru.pelrorex.domain.model.Match;
import ru.pelrorex.ui.items.Item;

/**
 * Match row of the match centre; the view type is the layout it is shown with.
 */
public class MatchItem extends Item {

    private final int viewType;
    private final Match match;
    private boolean animateStar;

    public MatchItem(int viewType, Match match) {
        // The view type picks the layout, so the same match can appear in different layouts.
        this.viewType = viewType;
        this.match = match;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public long getId() {
        // The row id is the match id, so a row keeps its id across list rebuilds; the match must
        // not be null.
        return match.getId();
    }

    public Match getMatch() {
        return match;
    }

    /**
     * Set when the star changed, so the next bind animates it once.
     */
    public boolean isAnimateStar() {
        return animateStar;
    }

    public void setAnimateStar(boolean animateStar) {
        this.animateStar = animateStar;
    }
}
