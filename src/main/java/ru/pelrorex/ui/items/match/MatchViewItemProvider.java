package ru.pelrorex.ui.items.match;

/**
 * Source of the message rows shown after the static rows of the match online list.
 */
public interface MatchViewItemProvider {

    int getCount();

    /**
     * The position runs from 0 to getCount() minus 1.
     */
    MatchViewItem get(int position);
}
