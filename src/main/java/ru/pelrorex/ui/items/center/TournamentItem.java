/*
 * Tournament header row for a games list whose id comes from the wrapped tournament. It holds an
 * expanded flag, a live-text label and an array of match items, all set by callers after
 * construction. size reports 0 until setItems receives a non-null array, and no decoration is
 * drawn after this row.
 */
package ru.pelrorex.ui.items.center;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.Tournament;
import ru.pelrorex.ui.items.Item;

public class TournamentItem extends Item {

    private boolean expanded = false;
    private MatchItem[] items;
    private CharSequence liveText;
    private final Tournament tournament;

    public TournamentItem(Tournament tournament) {
        this.tournament = tournament;
    }

    @Override
    public long getId() {
        return tournament.getId();
    }

    @Override
    public int getViewType() {
        return R.layout.item_games_tournament;
    }

    public Tournament getTournament() {
        return tournament;
    }

    public boolean isClickable() {
        return tournament.getPlayoffType() == 0;
    }

    public CharSequence getLiveText() {
        return liveText;
    }

    public void setLiveText(CharSequence liveText) {
        this.liveText = liveText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setItems(MatchItem[] items) {
        this.items = items;
    }

    /**
     * Returns the same array reference given to setItems, typed as Item[], so changes made to the
     * array by a caller are seen here.
     */
    public Item[] getItems() {
        return items;
    }

    public int size() {
        return items != null ? items.length : 0;
    }

    @Override
    public boolean shouldDrawDecorationAfter() {
        return false;
    }
}
