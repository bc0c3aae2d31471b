package ru.pelrorex.ui.delegates.match;

import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.ui.views.match.MatchTab;
import ru.pelrorex.ui.views.match.MatchTabBar;

/**
 * A sport's set of match page tabs.
 */
public interface MatchDelegate {

    /**
     * Adds the sport's tabs to the bar. updateTabs gets this array back.
     */
    MatchTab[] buildTabs(MatchTabBar tabBar);

    /**
     * Enables the tabs the match has data for.
     */
    void updateTabs(MatchTab[] tabs, MatchOnline match);

    /**
     * Position in the built tabs of the tab with the given id.
     */
    int getIndex(int tabId);
}
