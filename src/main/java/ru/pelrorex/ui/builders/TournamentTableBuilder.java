package ru.pelrorex.ui.builders;

import android.content.res.Resources;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.table.TournamentHeaderItem;
import ru.pelrorex.ui.items.table.TournamentTeamItem;

/**
 * Builds standings: the teams grouped by division (or by conference), in the order the groups
 * first come, each group under a header with its name. A wide screen has the full column names,
 * a narrow one abbreviations explained by a legend.
 */
public class TournamentTableBuilder {
    private final LegendBuilder legendBuilder;
    private final Resources res;

    @Inject
    public TournamentTableBuilder(LegendBuilder legendBuilder, Resources res) {
        this.legendBuilder = legendBuilder;
        this.res = res;
    }

    public List<Item> build(TournamentTable table, boolean byConference, boolean full) {
        // A LinkedHashMap keeps groups in first-seen order, and teams keep input order within a
        // group. For example, teams in groups A, B, A give A with two teams, then B.
        Map<String, List<TournamentTable.Command>> groups = new LinkedHashMap<>();
        for (TournamentTable.Command command : table.getCommands()) {
            // A null name is a valid key, so teams without a group name form one group.
            String name = byConference ? command.getConference() : command.getGroup();
            List<TournamentTable.Command> group = groups.get(name);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(name, group);
            }
            group.add(command);
        }

        CharSequence[] columns = res.getStringArray(full
                ? R.array.columns_tournament_table_full
                : R.array.columns_tournament_table);
        List<Item> result = new ArrayList<>();
        for (Map.Entry<String, List<TournamentTable.Command>> group : groups.entrySet()) {
            // Every header shares the same columns array.
            TournamentHeaderItem header = new TournamentHeaderItem(columns);
            // A single table has no group name; its header names the team column.
            header.setTitle(group.getKey() != null ? group.getKey() : res.getString(R.string.team));
            result.add(header);
            for (TournamentTable.Command command : group.getValue()) {
                result.add(new TournamentTeamItem(command, byConference, buildStats(command)));
            }
        }
        // Only the narrow table has abbreviations to explain, and no legend is added when there
        // are no rows.
        if (!full && !result.isEmpty()) {
            result.add(new LegendItem(legendBuilder.build(R.array.legend_tournament_table)));
        }
        return result;
    }

    /**
     * Seven values, one per stats column of a row.
     */
    private static String[] buildStats(TournamentTable.Command command) {
        // The order must match the stats columns of both column arrays: matches, wins, draws,
        // losses, scored, conceded, points.
        return new String[] {
                String.valueOf(command.getMatches()),
                String.valueOf(command.getWins()),
                String.valueOf(command.getDraws()),
                String.valueOf(command.getLosses()),
                String.valueOf(command.getGoalsScored()),
                String.valueOf(command.getGoalsConceded()),
                String.valueOf(command.getPoints())
        };
    }
}
