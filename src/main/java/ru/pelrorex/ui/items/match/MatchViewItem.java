package ru.pelrorex.ui.items.match;

import ru.pelrorex.ui.items.Item;

/**
 * Row of the match online list; the view type indexes the adapter's builders and binders.
 */
public class MatchViewItem extends Item {

    private final int viewType;

    public MatchViewItem(int viewType) {
        // Must be a valid index into the adapter's builders and binders.
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
