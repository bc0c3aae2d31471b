package ru.pelrorex.ui.builders;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.AppObjects;
import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.table.TournamentTeamItem;

public class TournamentTableBuilderTest extends RobolectricBase {

    @Test
    public void groupsTeamsUnderTheirHeadersInTheOrderTheGroupsComeAndAddsALegendWhenShort() {
        String json = "{category_id: 209, commands: ["
                + "{tag_id: 1, name: 'Ice', conference: 'East', group: 'A', place: 1, conference_place: 1, points: 9},"
                + "{tag_id: 2, name: 'Bears', conference: 'West', group: 'A', place: 2, conference_place: 1, points: 6},"
                + "{tag_id: 3, name: 'Wolves', conference: 'East', group: 'A', place: 3, conference_place: 2, points: 3}]}";
        Gson gson = AppObjects.get(Gson.class);
        TournamentTable table = gson.fromJson(json, TournamentTable.class);
        TournamentTableBuilder builder = AppObjects.get(TournamentTableBuilder.class);

        assertEquals(List.of("East", "1 Ice 9", "2 Wolves 3", "West", "1 Bears 6", "legend"), rows(builder.build(table, true, false)));
        assertEquals(List.of("A", "1 Ice 9", "2 Bears 6", "3 Wolves 3"), rows(builder.build(table, false, true)));

        // a single table has no group name: its header names the team column
        TournamentTable single = gson.fromJson(json.replace("group: 'A', ", ""), TournamentTable.class);
        assertEquals(List.of("Team", "1 Ice 9", "2 Bears 6", "3 Wolves 3"), rows(builder.build(single, false, true)));
    }

    private static List<String> rows(List<Item> items) {
        List<String> rows = new ArrayList<>();
        for (Item item : items) {
            if (item instanceof SectionItem) {
                rows.add(((SectionItem) item).getTitle().toString());
            } else if (item instanceof TournamentTeamItem) {
                TournamentTeamItem team = (TournamentTeamItem) item;
                rows.add(team.number + " " + team.command.getName() + " " + team.stats[6]);
            } else {
                rows.add(item instanceof LegendItem ? "legend" : item.toString());
            }
        }
        return rows;
    }
}
