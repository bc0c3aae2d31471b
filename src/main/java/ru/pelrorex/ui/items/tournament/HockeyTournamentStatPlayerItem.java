package ru.pelrorex.ui.items.tournament;

/**
 * Hockey tournament stat row; the view type is the layout of its stat type.
 */
public class HockeyTournamentStatPlayerItem extends TournamentStatPlayerItem {

    /**
     * Set once by the caller and returned unchanged as the view type.
     */
    private final int viewType;

    public HockeyTournamentStatPlayerItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
