/*
 * Lists the three comment tabs with their label string resources; byPosition maps a tab index to a
 * constant by declaration order, so only 0 to 2 are accepted.
 */
package ru.pelrorex.ui.util.tabs;

import com.tribuna.ua.R;

public enum CommentsTab {
    NEW(R.string.tab_recent),
    OLD(R.string.tab_from_beginning),
    TOP(R.string.tab_top);

    public final int nameRes;

    CommentsTab(int nameRes) {
        this.nameRes = nameRes;
    }

    public static CommentsTab byPosition(int position) {
        return CommentsTab.values()[position];
    }
}
