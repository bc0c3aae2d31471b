package ru.pelrorex.ui.items.index;

import java.util.List;

import ru.pelrorex.ui.items.center.MatchItem;

/**
 * One group of matches of the home page match section, shown as one card.
 */
public class MatchGroup {

    private final List<MatchItem> items;

    public MatchGroup(List<MatchItem> items) {
        // The list is kept as given; changes to it show in the card.
        this.items = items;
    }

    public List<MatchItem> getItems() {
        return items;
    }
}
