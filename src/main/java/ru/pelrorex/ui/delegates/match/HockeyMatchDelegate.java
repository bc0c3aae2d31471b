/*
 * Supplies four tabs for a hockey match screen and enables them from the match's tab state. INDEX
 * translates a tab id into a slot of the compact four-element array, and buildTabs, updateTabs and
 * getIndex all go through it, so ids and slots stay consistent.
 */
package ru.pelrorex.ui.delegates.match;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.TabsState;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.ui.views.match.MatchTab;
import ru.pelrorex.ui.views.match.MatchTabBar;

public class HockeyMatchDelegate implements MatchDelegate {

    /**
     * Maps a tab id from 0 to 5 to its array slot: id 4, chat, goes to slot 1, id 1 to slot 2 and
     * id 2 to slot 3. Ids 3 and 5 keep Java's default 0, the same slot as id 0.
     */
    private static final int[] INDEX;

    static {
        INDEX = new int[6];

        INDEX[0] = 0;
        INDEX[4] = 1;
        INDEX[1] = 2;
        INDEX[2] = 3;
    }

    @Override
    public MatchTab[] buildTabs(MatchTabBar tabBar) {
        // Four slots match the four distinct values in INDEX.
        MatchTab[] tabs = new MatchTab[4];

        tabs[INDEX[0]] = tabBar.addTab(0, R.drawable.ic_tab_match_online);
        tabs[INDEX[4]] = tabBar.addTab(4, R.drawable.ic_tab_match_chat);
        tabs[INDEX[1]] = tabBar.addTab(1, R.drawable.ic_tab_match_players);
        tabs[INDEX[2]] = tabBar.addTab(2, R.drawable.ic_tab_match_tournament);

        return tabs;
    }

    @Override
    public void updateTabs(MatchTab[] tabs, MatchOnline match) {
        TabsState state = match.getTabsState();

        tabs[INDEX[0]].setEnabled(state.isOnlineTabAvailable());
        tabs[INDEX[4]].setEnabled(state.isChatTabAvailable());
        tabs[INDEX[1]].setEnabled(state.isArrangementTabAvailable());
        // турнирную таблицу без сезона нет смысла показывать
        tabs[INDEX[2]].setEnabled(state.isTableTabAvailable() && match.getTournament().getSeasonId() != 0);
    }

    @Override
    public int getIndex(int tabId) {
        // Ids outside 0 to 5 throw ArrayIndexOutOfBoundsException.
        return INDEX[tabId];
    }
}
