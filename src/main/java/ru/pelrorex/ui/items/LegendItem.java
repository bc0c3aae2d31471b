/*
 * Legend row item that holds display strings. It is rendered with item_legend unless another
 * layout id is passed in, and it reports that no decoration should be drawn after it.
 */
package ru.pelrorex.ui.items;

import com.tribuna.ua.R;

public class LegendItem extends Item {
    private final int viewType;
    /**
     * The varargs array is stored as passed, not copied.
     */
    public final CharSequence[] values;

    public LegendItem(int viewType, CharSequence... values) {
        this.viewType = viewType;
        this.values = values;
    }

    public LegendItem(CharSequence... names) {
        this(R.layout.item_legend, names);
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean shouldDrawDecorationAfter() {
        return false;
    }
}
