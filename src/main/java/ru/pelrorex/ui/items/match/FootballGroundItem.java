/*
 * Row with no data that only supplies the match arrangement layout as its view type.
 */
package ru.pelrorex.ui.items.match;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

public class FootballGroundItem extends Item {

    @Override
    public int getViewType() {
        return R.layout.item_match_arrangement;
    }
}
