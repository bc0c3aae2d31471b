/*
 * Lists the three tribune tabs with their label string resources, and maps either a tab position
 * (by declaration order) or a cache type onto a tab.
 */
package ru.pelrorex.ui.util.tabs;

import com.tribuna.ua.R;

import ru.pelrorex.api.params.CacheType;

public enum TribuneTab {
    HANDPICKED(R.string.tab_handpicked),
    ALL(R.string.tab_all),
    SUBSCRIPTIONS(R.string.tab_subscriptions);

    public final int nameRes;

    TribuneTab(int nameRes) {
        this.nameRes = nameRes;
    }

    public static TribuneTab byPosition(int position) {
        return TribuneTab.values()[position];
    }

    public static TribuneTab byCacheType(CacheType type) {
        TribuneTab tab;

        switch (type) {
            case POSTS_HANDPICKED:
                tab = HANDPICKED;
                break;
            case POSTS_SUBSCRIPTIONS:
                tab = SUBSCRIPTIONS;
                break;
            // Any cache type other than the handpicked and subscription post types falls back to
            // ALL; a null type throws from the enum switch.
            default:
                tab = ALL;
                break;
        }

        return tab;
    }
}
