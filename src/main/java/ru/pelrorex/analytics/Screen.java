package ru.pelrorex.analytics;

import java.util.Locale;

import ru.pelrorex.api.params.DocType;

/**
 * Screen names for analytics, as paths such as "news/123/comments/0".
 */
public final class Screen {

    /**
     * Indexed by favourite type; a type outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] FAVORITE_NAMES = {"", "match", "team", "tournament", "player"};

    public enum TagScreenType {
        TEAM, TOURNAMENT
    }

    private Screen() {
    }

    /**
     * @param pattern a path with one %d, e.g. "tourn/%d/stats"
     */
    public static String withId(String pattern, long id) {
        // Locale.US keeps the digits ASCII on any device locale; "tourn/%d/stats" with 42 gives
        // "tourn/42/stats".
        return String.format(Locale.US, pattern, id);
    }

    /**
     * @param type favourite type: 1 match, 2 team, 3 tournament, 4 player
     */
    public static String getAddFavoriteScreen(int type) {
        return "favourites/add/" + favoriteName(type);
    }

    public static String getContentScreen(DocType docType, long id) {
        return docName(docType) + "/" + id;
    }

    public static String getCommentsPage(DocType docType, long id, int tab) {
        return getContentScreen(docType, id) + "/comments/" + tab;
    }

    public static String getNewCommentScreen(DocType docType, long id) {
        return getContentScreen(docType, id) + "/comments/new";
    }

    /**
     * Package-private so Event builds its names from the same table.
     */
    static String favoriteName(int type) {
        return FAVORITE_NAMES[type];
    }

    static String docName(DocType docType) {
        return docType.name().toLowerCase(Locale.US);
    }
}
