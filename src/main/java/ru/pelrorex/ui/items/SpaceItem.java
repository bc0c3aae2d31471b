/*
 * Single shared spacer item, shown with the item_space layout.
 */
package ru.pelrorex.ui.items;

import com.tribuna.ua.R;

public class SpaceItem extends Item {
    public static SpaceItem INSTANCE = new SpaceItem();

    private SpaceItem() {
    }

    @Override
    public int getViewType() {
        return R.layout.item_space;
    }
}
