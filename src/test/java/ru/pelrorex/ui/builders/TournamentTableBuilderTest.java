/*
 * Builds table items from TournamentTable JSON with TournamentTableBuilder and reduces them to
 * strings to check grouping, headers and the legend. A second test draws the items through
 * TournamentTableAdapter in a measured RecyclerView to check one row's zone mark. The two boolean
 * arguments to build choose the layout. With (true, false), teams are split by conference under
 * its name and a legend follows. With (false, true), they stay in one list under the group name,
 * or under "Team" when there is no group.
 */
package ru.pelrorex.ui.builders;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.AppObjects;
import ru.pelrorex.RobolectricBase;
import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.ui.adapter.tournament.TournamentTableAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.table.TournamentTeamItem;

public class TournamentTableBuilderTest extends RobolectricBase {

    @Test
    public void groupsTeamsUnderTheirHeadersInTheOrderTheGroupsComeAndAddsALegendWhenShort() {
        // Ice and Wolves are East, at conference places 1 and 2. Bears are West at 1, but 2nd
        // overall.
        String json = "{category_id: 209, commands: ["
                + "{tag_id: 1, name: 'Ice', conference: 'East', group: 'A', place: 1, conference_place: 1, points: 9},"
                + "{tag_id: 2, name: 'Bears', conference: 'West', group: 'A', place: 2, conference_place: 1, points: 6},"
                + "{tag_id: 3, name: 'Wolves', conference: 'East', group: 'A', place: 3, conference_place: 2, points: 3}]}";
        Gson gson = AppObjects.get(Gson.class);
        TournamentTable table = gson.fromJson(json, TournamentTable.class);
        TournamentTableBuilder builder = AppObjects.get(TournamentTableBuilder.class);

        // Split rows use conference_place: Wolves are 3rd overall but show as 2 under East. East
        // comes first because its first team leads the input.
        assertEquals(List.of("East", "1 Ice 9", "2 Wolves 3", "West", "1 Bears 6", "legend"), rows(builder.build(table, true, false)));
        // Unsplit rows use the overall place and carry no legend.
        assertEquals(List.of("A", "1 Ice 9", "2 Bears 6", "3 Wolves 3"), rows(builder.build(table, false, true)));

        // a single table has no group name: its header names the team column
        TournamentTable single = gson.fromJson(json.replace("group: 'A', ", ""), TournamentTable.class);
        assertEquals(List.of("Team", "1 Ice 9", "2 Bears 6", "3 Wolves 3"), rows(builder.build(single, false, true)));
    }

    /** A colour code the app has no colour for leaves the team's row without its zone mark. */
    @Test
    public void aTeamOfAnUnknownZoneIsShownWithoutItsMark() {
        String json = "{category_id: 208, commands: [{tag_id: 1, name: 'Lions', place: 1, points: 9, color: 5}]}";
        TournamentTable table = AppObjects.get(Gson.class).fromJson(json, TournamentTable.class);
        // The click listener is null because the list is only laid out, never tapped.
        TournamentTableAdapter adapter = new TournamentTableAdapter(null, AppObjects.get(ImageLoader.class));
        adapter.setItems(AppObjects.get(TournamentTableBuilder.class).build(table, false, true));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // An exact 1080 by 1920 measure and layout make the RecyclerView create and bind its child
        // views without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Child 0 is the section header, so child 1 is the Lions' row.
        View row = list.getChildAt(1);
        assertEquals(null, row.findViewById(R.id.view_indicator).getBackground());
    }

    /**
     * Flattens items to one string each: a section gives its title, a team gives its number, name
     * and stats[6], and anything else gives "legend" or its toString.
     */
    private static List<String> rows(List<Item> items) {
        List<String> rows = new ArrayList<>();
        for (Item item : items) {
            if (item instanceof SectionItem) {
                rows.add(((SectionItem) item).getTitle().toString());
            } else if (item instanceof TournamentTeamItem) {
                TournamentTeamItem team = (TournamentTeamItem) item;
                // stats[6] is the points cell, as 9, 6 and 3 in the expected rows show.
                rows.add(team.number + " " + team.command.getName() + " " + team.stats[6]);
            } else {
                // Any other item type falls back to toString, so an unexpected item shows up in
                // the failure message.
                rows.add(item instanceof LegendItem ? "legend" : item.toString());
            }
        }
        return rows;
    }
}
