/*
 * Adds one or two tabs to a TabLayout found in the given view and turns tab selections into
 * callback calls. The broadcast tab exists only when showBroadcast was true at construction. The
 * bound flag limits the default selection to the first bind, so later binds keep whichever tab the
 * user picked.
 */
package ru.pelrorex.ui.views.match;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.ui.holders.MatchOnlineViewHolder;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.CollectionUtils;

/**
 * Switch between the live broadcast (offered only while it is on) and the events of the match.
 * The first bind selects the list the adapter shows first: the broadcast when it has messages.
 */
public class MatchMessageTabs implements MatchOnlineViewHolder.Bindable, TabLayout.OnTabSelectedListener {

    private final Callback callback;
    private final TabLayout tabs;
    private final TabLayout.Tab liveTab;
    private final TabLayout.Tab eventTab;
    private boolean bound;

    public MatchMessageTabs(View view, Callback callback, boolean showBroadcast) {
        this.callback = callback;
        tabs = Views.find(view, R.id.tabs);
        // Without a broadcast liveTab stays null. onTabSelected then treats every selection as the
        // events tab.
        liveTab = showBroadcast ? tabs.newTab().setText(R.string.match_tab_broadcast) : null;
        eventTab = tabs.newTab().setText(R.string.match_tab_events);
        if (liveTab != null) {
            tabs.addTab(liveTab);
        }
        tabs.addTab(eventTab);
        // The listener is added after the tabs. TabLayout selects the first tab while it is being
        // added, and that selection happens before the listener exists, so it is not reported.
        tabs.addOnTabSelectedListener(this);
    }

    @Override
    public void bind(MatchOnline match, MatchOnlineState state) {
        if (!bound) {
            bound = true;
            // Example: with the broadcast tab present but null or empty live messages, the events
            // tab is chosen. If the chosen tab is already the one TabLayout selected, TabLayout
            // reports a reselect. onTabReselected ignores it, so no callback fires.
            boolean live = liveTab != null && !CollectionUtils.isEmpty(state.getLiveMessages());
            (live ? liveTab : eventTab).select();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any tab other than liveTab counts as the events tab.
        if (tab == liveTab) {
            callback.onLiveTabSelected();
        } else {
            callback.onEventTabSelected();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public interface Callback {
        void onLiveTabSelected();

        void onEventTabSelected();
    }
}
