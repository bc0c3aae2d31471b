/*
 * Ties each ad-free purchase option to its store product id. of maps an id back to its constant by
 * linear scan and returns null for an unknown or null id; only FOREVER is marked isForever.
 */
package ru.pelrorex.inapp;

public enum Purchase {
    FOR_MONTH("noads_com_tribuna_ua_1_month_1usd"),
    FOR_MONTH_OLD("disable_ads_for_a_month"),
    FOR_YEAR("noads_com_tribuna_ua_1_year_10usd"),
    FOREVER("noads_com_tribuna_ua_forever_15usd", true);

    public final String id;
    public final boolean isForever;

    Purchase(String id) {
        this(id, false);
    }

    Purchase(String id, boolean isForever) {
        this.id = id;
        this.isForever = isForever;
    }

    public static Purchase of(String id) {
        for (Purchase v : values()) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }
}
