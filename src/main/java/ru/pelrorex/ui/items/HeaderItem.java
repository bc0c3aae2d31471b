package ru.pelrorex.ui.items;

/**
 * Header row of a table whose view is filled by the screen; the view type is its layout id.
 */
public class HeaderItem extends Item {

    private final int viewType;

    public HeaderItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean shouldDrawDecorationAfter() {
        // No divider is drawn below a header; one above it may still be drawn.
        return false;
    }
}
