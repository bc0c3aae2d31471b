/*
 * Binds a hockey tournament stat row: the constructor gets the value column views from the row
 * once and applies the style to them, and each bind fills the shared player part through the base
 * before writing the item's values into those same columns.
 */
package ru.pelrorex.ui.holders.tournament;

import android.view.View;

import ru.pelrorex.ui.holders.TournamentPlayerViewHolderBase;
import ru.pelrorex.ui.items.tournament.HockeyTournamentStatPlayerItem;
import ru.pelrorex.ui.views.text.RichTextView;

/**
 * Hockey tournament stat row: the player part of the base plus value columns, zeros disabled.
 */
public class HockeyTournamentPlayerViewHolder extends TournamentPlayerViewHolderBase {

    private final RichTextView[] columns;

    public HockeyTournamentPlayerViewHolder(View itemView, Callback callback, TextStyle style) {
        super(itemView, callback);
        columns = findColumns(itemView);
        applyStyle(columns, style);
    }

    public void bind(HockeyTournamentStatPlayerItem item) {
        super.bind(item);
        bindWithZeroDisabled(columns, item.getValues());
    }
}
