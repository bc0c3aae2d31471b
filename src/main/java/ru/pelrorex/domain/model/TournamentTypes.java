/*
 * Lists tournament kinds per sport category, each with a type id and a name string resource. Type
 * ids repeat across categories, since football and hockey both use 1 to 4, so a kind is identified
 * by the pair of category id and type id, which is what getTypes filters on.
 */
package ru.pelrorex.domain.model;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.util.CollectionUtils;

public enum TournamentTypes {
    FOOTBALL_NATIONAL_CHAMPIONSHIP(1, R.string.tournament_football_championchip, Categories.FOOTBALL.id),
    FOOTBALL_NATIONAL_CUP(2, R.string.tournament_football_national_cups, Categories.FOOTBALL.id),
    FOOTBALL_EURO_CUP(3, R.string.tournament_football_euro_cups, Categories.FOOTBALL.id),
    FOOTBALL_NATIONAL_TEAM(4, R.string.tournament_football_national_team, Categories.FOOTBALL.id),

    /**
     * Reuses the football championship string, and HOCKEY_NATIONAL_TEAM likewise reuses the
     * football national team string.
     */
    HOCKEY_CHAMPIONSHIP(1, R.string.tournament_football_championchip, Categories.HOCKEY.id),
    HOCKEY_PLAY_OFF(2, R.string.tournament_hockey_play_off, Categories.HOCKEY.id),
    HOCKEY_INTERNATIONAL_CLUBS(3, R.string.tournament_hockey_international_clubs, Categories.HOCKEY.id),
    HOCKEY_NATIONAL_TEAM(4, R.string.tournament_football_national_team, Categories.HOCKEY.id);

    public int id;
    public int nameResId;
    public long categoryId;

    TournamentTypes(int id, int nameResId, long categoryId) {
        this.id = id;
        this.nameResId = nameResId;
        this.categoryId = categoryId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    /**
     * Keeps, in declaration order, each constant whose category matches and whose id
     * CollectionUtils.contains finds in typeIds. For example, hockey with {1, 2} yields
     * HOCKEY_CHAMPIONSHIP and HOCKEY_PLAY_OFF, and no match gives an empty list.
     */
    public static List<TournamentTypes> getTypes(long categoryId, int[] typeIds) {
        List<TournamentTypes> result = new ArrayList<>();
        for (TournamentTypes item : TournamentTypes.values()) {
            if (item.getCategoryId() == categoryId && CollectionUtils.contains(typeIds, item.id)) {
                result.add(item);
            }
        }
        return result;
    }
}
