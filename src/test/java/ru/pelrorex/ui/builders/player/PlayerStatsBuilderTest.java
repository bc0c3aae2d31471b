/*
 * Runs a hockey goalkeeper's three matches through HockeyPlayerStatsBuilder and checks the items:
 * a header, one row per match, a total row and a legend. Each row has as many cells as the header.
 * A cell is null where the match gives no value. The total sums the counts and works out the save
 * share from those sums, not from the matches' shares.
 */
package ru.pelrorex.ui.builders.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import ru.pelrorex.AppObjects;
import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.player.PlayerStat;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.player.PlayerStatMatchItem;

public class PlayerStatsBuilderTest extends RobolectricBase {

    @Test
    public void aGoalkeepersSeasonSumsHisMatchesAndWorksTheSavePercentageOutOfTheSums() {
        PlayerStat stat = AppObjects.get(Gson.class).fromJson("{matches: ["
                + "{id: 1, time: 1000000, command1: 'Ice', command2: 'Bears', score: '3:2', minutes: 60, strikes: 30, saves: 28, conceded_goals: 2},"
                + "{id: 2, time: 2000000, command1: 'Bears', command2: 'Ice', score: '0:1', minutes: 60, strikes: 20, saves: 20},"
                + "{id: 3, time: 3000000, command1: 'Ice', command2: 'Wolves', score: '2:2', minutes: 0, shtraf_time: 2}]}",
                PlayerStat.class);

        List<Item> items = AppObjects.get(HockeyPlayerStatsBuilder.class).build(stat, true, false);

        // Header, three match rows, the total and the legend make 6.
        assertEquals(6, items.size());
        assertTrue(items.get(0) instanceof SectionItem && items.get(5) instanceof LegendItem);
        assertEquals(((SectionItem) items.get(0)).getValues().length, cells(items.get(1)).size());
        // The row's title joins the first team, the score and the second team.
        assertEquals("Ice 3:2 Bears", ((PlayerStatMatchItem) items.get(1)).getTeams());
        // 28 saves out of 30 shots gives 0.933 to three places.
        assertEquals(Arrays.asList("60", "30", "28", "0.933", "2", null, null), cells(items.get(1)));
        // The third match has 0 minutes and only penalty minutes, so every cell but the last is
        // null.
        assertEquals(Arrays.asList(null, null, null, null, null, null, "2"), cells(items.get(3)));
        SectionItem total = (SectionItem) items.get(4);
        assertTrue(total.isTotal());
        // The sums are 60+60+0 = 120 minutes, 30+20 = 50 shots and 28+20 = 48 saves, so 48/50 =
        // 0.960. The mean of 0.933 and 1.000 would instead give 0.967.
        assertEquals(Arrays.asList("120", "50", "48", "0.960", "2", null, "2"), cells(total));
    }

    private static List<String> cells(Item item) {
        CharSequence[] values = item instanceof SectionItem ? ((SectionItem) item).getValues()
                : ((PlayerStatMatchItem) item).getValues();
        // Nulls stay null, so an empty cell is told apart from an empty string.
        return Arrays.stream(values).map(value -> value == null ? null : value.toString())
                .collect(java.util.stream.Collectors.toList());
    }
}
