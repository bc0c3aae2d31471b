package ru.pelrorex.ui.drawer;

/**
 * Items of the navigation drawer; id is the drawer item's identifier, which the main screen's
 * content switcher shows.
 */
public enum Sidebar {
    /**
     * Ids equal the ordinals, 0 to 8; keep them unique.
     */
    INDEX(0),
    NEWS(1),
    ARTICLES(2),
    TRIBUNE(3),
    MATCH_CENTER(4),
    STATISTICS(5),
    SUBSCRIPTIONS(6),
    BOOKMARKS(7),
    SETTINGS(8);

    public final int id;

    Sidebar(int id) {
        this.id = id;
    }
}
