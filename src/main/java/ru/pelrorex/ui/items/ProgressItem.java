/*
 * Single shared list item for a progress row, shown with item_progress; the private constructor
 * prevents other instances.
 */
package ru.pelrorex.ui.items;

import com.tribuna.ua.R;

public final class ProgressItem extends Item {
    public static final ProgressItem INSTANCE = new ProgressItem();

    private ProgressItem() {
    }

    @Override
    public int getViewType() {
        return R.layout.item_progress;
    }
}
