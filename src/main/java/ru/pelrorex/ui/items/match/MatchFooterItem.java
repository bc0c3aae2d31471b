package ru.pelrorex.ui.items.match;

/**
 * Footer row of the match online list (stadium and referee); no divider above it.
 */
public class MatchFooterItem extends MatchViewItem {

    public MatchFooterItem(int viewType) {
        super(viewType);
    }

    @Override
    public boolean shouldDrawDecorationBefore() {
        // No divider above the footer; one below it may still be drawn.
        return false;
    }
}
