package ru.pelrorex.domain.model;

import com.tribuna.ua.R;

/**
 * A country's flag and name; NO_INFO stands for a flag id the app does not know.
 */
public enum Country {
    /**
     * The fallback of Countries.get. Removing it or renaming it breaks every unknown flag id.
     */
    NO_INFO(R.drawable.flag_no_info, R.string.country_no_info),
    UKRAINE(R.drawable.flag_ukraine, R.string.country_ukraine),
    ENGLAND(R.drawable.flag_england, R.string.country_england),
    SPAIN(R.drawable.flag_spain, R.string.country_spain),
    ITALY(R.drawable.flag_italy, R.string.country_italy),
    GERMANY(R.drawable.flag_germany, R.string.country_germany),
    FRANCE(R.drawable.flag_france, R.string.country_france);

    /**
     * Both fields are resource ids, not the drawable or text itself.
     */
    public final int flagResId;
    public final int nameResId;

    Country(int flagResId, int nameResId) {
        this.flagResId = flagResId;
        this.nameResId = nameResId;
    }
}
