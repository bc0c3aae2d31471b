/*
 * Shows a Tournament as a child row in the stats list. Name and id are read from the tournament on
 * each call rather than copied, and both decoration hooks return false, so no decoration is drawn
 * before or after the row.
 */
package ru.pelrorex.ui.items.stats;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.Tournament;
import ru.pelrorex.ui.items.Item;

public class ChildItem extends Item {

    private final Tournament tournament;

    public ChildItem(Tournament tournament) {
        this.tournament = tournament;
    }

    @Override
    public int getViewType() {
        return R.layout.item_stats_child;
    }

    public String getName() {
        return tournament.getName();
    }

    @Override
    public long getId() {
        return tournament.getId();
    }

    @Override
    public boolean shouldDrawDecorationAfter() {
        return false;
    }

    @Override
    public boolean shouldDrawDecorationBefore() {
        return false;
    }
}
