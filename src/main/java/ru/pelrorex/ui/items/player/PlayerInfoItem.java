/*
 * Holds two prepared lines of text for one player-info row, both fixed at construction, and
 * reports the item_player_info layout as its view type.
 */
package ru.pelrorex.ui.items.player;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

public class PlayerInfoItem extends Item {

    public final CharSequence firstLine;
    public final CharSequence secondLine;

    public PlayerInfoItem(CharSequence firstLine, CharSequence secondLine) {
        this.firstLine = firstLine;
        this.secondLine = secondLine;
    }

    @Override
    public int getViewType() {
        return R.layout.item_player_info;
    }
}
