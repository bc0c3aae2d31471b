/*
 * A header row that passes its values array to SectionItem along with the item_tournament_header
 * layout and false.
 */
package ru.pelrorex.ui.items.table;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.SectionItem;

public class TournamentHeaderItem extends SectionItem {

    public TournamentHeaderItem(CharSequence[] values) {
        super(R.layout.item_tournament_header, false);
        setValues(values);
    }
}
