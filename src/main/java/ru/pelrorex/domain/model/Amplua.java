package ru.pelrorex.domain.model;

import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;

/**
 * A player's position, with its code in football and in hockey data (-1 where the sport has none).
 */
public enum Amplua {
    GOALKEEPER(1, 1, R.string.goalkeeper),
    DEFENDER(2, 2, R.string.defender),
    /**
     * Hockey data has no midfielder, hence -1.
     */
    MIDFIELDER(3, -1, R.string.midfielder),
    FORWARD(4, 3, R.string.forward);

    public final int footballCode;
    public final int hockeyCode;
    private final int nameResId;

    Amplua(int footballCode, int hockeyCode, int nameResId) {
        this.footballCode = footballCode;
        this.hockeyCode = hockeyCode;
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * Hockey codes for hockey, football codes for every other sport; null for an unknown code.
     */
    public static Amplua get(long categoryId, int code) {
        // Every category that is not hockey is read with football codes.
        boolean hockey = Categories.isHockey(categoryId);
        for (Amplua amplua : values()) {
            // Within each sport the codes are distinct, so at most one constant matches. Hockey
            // code 3 gives FORWARD, while football code 3 gives MIDFIELDER.
            if (code == (hockey ? amplua.hockeyCode : amplua.footballCode)) {
                return amplua;
            }
        }
        return null;
    }
}
