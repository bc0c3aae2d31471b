/*
 * Converts seasons, tournaments and plain strings into Selector.Item arrays, keeping the input
 * order. Season items also carry the season object, while tournament items carry only id and name.
 */
package ru.pelrorex.ui.selector;

import android.content.res.Resources;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.BaseSeason;
import ru.pelrorex.api.model.BaseTournament;
import ru.pelrorex.util.CollectionUtils;

public class ItemBuilder {

    public static Selector.Item[] build(BaseSeason[] seasons) {
        Selector.Item[] result = new Selector.Item[seasons.length];
        for (int i = 0; i < result.length; i++) {
            BaseSeason season = seasons[i];
            result[i] = new Selector.Item(season.getId(), season.getName(), season);
        }
        return result;
    }

    public static Selector.Item buildAllTournamentsItem(Resources res) {
        return new Selector.Item(-1L, res.getString(R.string.all_tournaments));
    }

    public static Selector.Item build(BaseTournament tournament) {
        return new Selector.Item(tournament.getId(), tournament.getName());
    }

    /**
     * With no tournaments the result is just first. With exactly one tournament, the result holds
     * only that tournament and first is dropped. Otherwise first sits at index 0 followed by each
     * tournament, so three tournaments give four items.
     */
    public static Selector.Item[] build(BaseTournament[] tournaments, Selector.Item first) {
        Selector.Item[] result;
        if (CollectionUtils.isEmpty(tournaments)) {
            result = new Selector.Item[] {first };
        } else {
            if(tournaments.length == 1) {
                result = build(tournaments);
            } else {
                result = new Selector.Item[tournaments.length + 1];
                result[0] = first;
                for (int i = 0; i < tournaments.length; i++) {
                    result[i + 1] = build(tournaments[i]);
                }
            }
        }
        return result;
    }

    public static Selector.Item[] build(BaseTournament[] tournaments) {
        Selector.Item[] result = new Selector.Item[tournaments.length];
        for (int i = 0; i < tournaments.length; i++) {
            result[i] = build(tournaments[i]);
        }
        return result;
    }

    public static Selector.Item[] build(String[] values) {
        Selector.Item[] result = new Selector.Item[values.length];
        for (int i = 0; i < values.length; i++) {
            // The array index becomes the id, so {"A", "B"} yields ids 0 and 1.
            result[i] = new Selector.Item(i, values[i]);
        }

        return result;
    }
}
