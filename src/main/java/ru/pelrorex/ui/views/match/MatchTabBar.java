/*
 * Creates MatchTab children through addTab and keeps at most one of them selected. setSelectedTab
 * sets the selection from code without notifying anyone. onClick is the user's path and reports
 * the new tab to the listener. Both paths go through select, which clears the previous tab first.
 */
package ru.pelrorex.ui.views.match;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of icon tabs of the match page; the current tab is marked selected and a tap on another
 * tab reports its id.
 */
public class MatchTabBar extends LinearLayout implements View.OnClickListener {

    private OnTabSelectedListener listener;
    private MatchTab selectedTab;

    public MatchTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MatchTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MatchTab addTab(int tabId, int iconResId) {
        MatchTab tab = new MatchTab(getContext(), tabId, iconResId);
        tab.setOnClickListener(this);
        // Weight 1 with width 0 gives every tab an equal share of the bar's width.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return tab;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tab with this id selected, without reporting it.
     */
    public void setSelectedTab(int tabId) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast requires every child to be a MatchTab. A child added other than through
            // addTab would throw ClassCastException here or in onClick.
            MatchTab tab = (MatchTab) getChildAt(i);
            // If several tabs share the id, each is selected in turn and the last one stays
            // selected. An unknown id leaves the selection unchanged.
            if (tab.getTabId() == tabId) {
                select(tab);
            }
        }
    }

    private void select(MatchTab tab) {
        // Unselecting the previous tab keeps a single tab marked.
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = tab;
        tab.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        MatchTab tab = (MatchTab) v;
        // A tap on the tab that is already selected changes nothing and reports nothing.
        if (tab != selectedTab) {
            select(tab);
            if (listener != null) {
                listener.onTabSelected(tab.getTabId());
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int tabId);
    }
}
