package ru.pelrorex.ui.items.match;

import ru.pelrorex.ui.items.SectionItem;

/**
 * Section header of a match line-up (goalkeepers, players, reserve).
 */
public class MatchLineUpSectionItem extends SectionItem {

    public MatchLineUpSectionItem(int viewType) {
        // Line-up sections are never total, so they always take the plain style.
        super(viewType, false);
    }
}
