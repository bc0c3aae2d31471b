/*
 * Supplies the six tabs of a football match screen and switches each on or off from the match's
 * tab state. Each tab's id equals its slot in the returned array, so ids and positions line up in
 * every method.
 */
package ru.pelrorex.ui.delegates.match;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.TabsState;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.ui.views.match.MatchTab;
import ru.pelrorex.ui.views.match.MatchTabBar;

public class FootballMatchDelegate implements MatchDelegate {

    @Override
    public MatchTab[] buildTabs(MatchTabBar tabBar) {
        return new MatchTab[]{
                tabBar.addTab(0, R.drawable.ic_tab_match_online),
                tabBar.addTab(1, R.drawable.ic_tab_match_set_up),
                tabBar.addTab(2, R.drawable.ic_tab_match_tournament),
                tabBar.addTab(3, R.drawable.ic_tab_match_video),
                tabBar.addTab(4, R.drawable.ic_tab_match_chat),
                tabBar.addTab(5, R.drawable.ic_tab_match_stats),
        };
    }

    /**
     * Expects the array from buildTabs, because slots 0 to 5 are read directly; a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void updateTabs(MatchTab[] tabs, MatchOnline match) {
        TabsState state = match.getTabsState();

        tabs[0].setEnabled(state.isOnlineTabAvailable());
        tabs[1].setEnabled(state.isArrangementTabAvailable());
        // турнирную таблицу без сезона нет смысла показывать
        tabs[2].setEnabled(state.isTableTabAvailable() && match.getTournament().getSeasonId() != 0);
        tabs[3].setEnabled(state.isVideoTabAvailable());
        tabs[4].setEnabled(state.isChatTabAvailable());
        tabs[5].setEnabled(state.isStatTabAvailable());
    }

    @Override
    public int getIndex(int tabId) {
        // The identity mapping holds because buildTabs puts tab id n at slot n; for example id 3,
        // the video tab, sits at slot 3.
        return tabId;
    }
}
