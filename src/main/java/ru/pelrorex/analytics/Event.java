/*
 * Builds analytics event names from the name parts in Screen, so events and screens share one
 * naming of favourite types and document types.
 */
package ru.pelrorex.analytics;

import java.util.Locale;

import ru.pelrorex.api.params.DocType;
import ru.pelrorex.ui.util.RateHelper;

/**
 * Analytics event names.
 */
public final class Event {

    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";
    public static final String PUSH_RECEIVED = "push_received";

    private Event() {
    }

    /**
     * @param type favourite type: 1 match, 2 team, 3 tournament, 4 player
     */
    public static String getAddFavoriteEvent(int type) {
        // Type 0 gives "favourite_add_"; a type outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return "favourite_add_" + Screen.favoriteName(type);
    }

    public static String getRateEvent(DocType docType, RateHelper.Direction direction) {
        // Locale.US keeps the lower-casing independent of the device language.
        return Screen.docName(docType) + "_rate_" + direction.name().toLowerCase(Locale.US);
    }
}
