/*
 * Holds one tournament's id, name, numeric type id, flags and favorite mark; only the favorite
 * mark can be changed through this class, and the nested Type enum maps type ids to display
 * groups.
 */
package ru.pelrorex.domain.model;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.Flag;

public class Tournament {
    private long id;
    private String name;
    private int type;
    private boolean favorite;
    private Flag[] flag;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTypeId() {
        return type;
    }

    public Flag[] getFlags() {
        return flag;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Display groups of tournaments; sortByCountry is true only for NATIONAL, and POPULAR uses id
     * -1.
     */
    public enum Type {
        POPULAR(-1, R.string.popular, false),
        NATIONAL(1, R.string.national, true),
        INTERNATIONAL(5, R.string.international, false),
        COUNTRIES(6, R.string.tournament_countries, false);

        public final int id;
        public final int nameResId;
        public final boolean sortByCountry;

        Type(int id, int nameResId, boolean sortByCountry) {
            this.id = id;
            this.nameResId = nameResId;
            this.sortByCountry = sortByCountry;
        }

        /**
         * Linear scan over the four constants; any other id, e.g. 2 or 0, yields null, so callers
         * must check the result.
         */
        public static Type forId(int id) {
            for (Type t : values()) {
                if (id == t.id) {
                    return t;
                }
            }
            return null;
        }
    }
}
