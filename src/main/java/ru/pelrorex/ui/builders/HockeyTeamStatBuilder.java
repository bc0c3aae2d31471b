/*
 * Supplies the hockey specifics for TeamStatBuilder: the layouts and string arrays for the full
 * and short views, and the value arrays for individual players, goalkeepers and their totals rows.
 * The full flag chooses between two Config variants that share the same four layouts and differ
 * only in their column and legend arrays. Totals rows (PlayersStat, GoalkeepersStat) return arrays
 * of the same length as the matching individual rows, and put a single space where a column has no
 * aggregate. Most other values go through Mapper.toNullIfZero.
 */
package ru.pelrorex.ui.builders;

import android.content.res.Resources;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.model.team.TeamStat;
import ru.pelrorex.util.Mapper;

public class HockeyTeamStatBuilder extends TeamStatBuilder {

    @Inject
    public HockeyTeamStatBuilder(Resources res, LegendBuilder legendBuilder) {
        super(res, legendBuilder);
    }

    @Override
    protected Config getConfig(boolean full) {
        // The full variant uses hockey-prefixed column arrays and both hockey-prefixed legend
        // parts.
        if (full) {
            return new Config(
                    R.layout.hockey_item_team_stat_player_section,
                    R.layout.hockey_item_team_stat_player,
                    R.layout.hockey_item_team_stat_goalkeeper_section,
                    R.layout.hockey_item_team_stat_goalkeeper,
                    R.array.hockey_columns_team_stat_players_full,
                    R.array.hockey_columns_team_stat_goalkeepers_full,
                    R.array.hockey_legend_team_stat_part1_full,
                    R.array.hockey_legend_team_stat_part2_full
            );
        } else {
            // The short variant keeps the same four layouts. The player column array and the first
            // legend part here are the resources without the hockey prefix, while the goalkeeper
            // columns and the second legend part are hockey-specific.
            return new Config(
                    R.layout.hockey_item_team_stat_player_section,
                    R.layout.hockey_item_team_stat_player,
                    R.layout.hockey_item_team_stat_goalkeeper_section,
                    R.layout.hockey_item_team_stat_goalkeeper,
                    R.array.columns_team_stat_players_short,
                    R.array.hockey_columns_team_stat_goalkeepers_short,
                    R.array.legend_team_stat_part1_short,
                    R.array.hockey_legend_team_stat_part2_short
            );
        }
    }

    @Override
    protected int[] getShortStat(TeamStat.PlayersStat stat) {
        return new int[]{
                stat.getMatches(),
                stat.getGoals(),
                stat.getGoalPasses()
        };
    }

    @Override
    protected String[] getFullStat(TeamStat.Player stat) {
        // Seven values per player. Penalty time is a boxed number taken with intValue, so any
        // fractional part is truncated, for example 4.5 becomes 4.
        return new String[]{
                Mapper.toNullIfZero(stat.getMatches()),
                Mapper.toNullIfZero(stat.getGoals()),
                Mapper.toNullIfZero(stat.getGoalPasses()),
                Mapper.toNullIfZero(stat.getGoalAndPass()),
                Mapper.toNullIfZero(stat.getPlusminus()),
                Mapper.toNullIfZero(stat.getShtrafTime().intValue()),
                Mapper.toNullIfZero(stat.getMinutes())
        };
    }

    @Override
    protected String[] getFullStat(TeamStat.PlayersStat stat) {
        // In the totals row the plus-minus and penalty-time positions hold a single space, which
        // keeps seven entries aligned with the per-player row.
        return new String[]{
                Mapper.toNullIfZero(stat.getMatches()),
                Mapper.toNullIfZero(stat.getGoals()),
                Mapper.toNullIfZero(stat.getGoalPasses()),
                Mapper.toNullIfZero(stat.getGoalAndPass()),
                " ",
                " ",
                Mapper.toNullIfZero(stat.getMinutes())
        };
    }

    @Override
    protected String[] getShortStat(TeamStat.Goalkeeper stat) {
        // Three values: matches, average goals conceded and shutout matches.
        return new String[]{
                Mapper.toNullIfZero(stat.getMatches()),
                Mapper.toNullIfZero(stat.getConcededGoalsAvg()),
                Mapper.toNullIfZero(stat.getWhitewashMatch())
        };
    }

    @Override
    protected String[] getShortStat(TeamStat.GoalkeepersStat stat) {
        // The totals row blanks the average-conceded position with a space and keeps the matches
        // and shutout counts.
        return new String[]{
                Mapper.toNullIfZero(stat.getMatches()),
                " ",
                Mapper.toNullIfZero(stat.getWhitewashMatch())
        };
    }

    @Override
    protected String[] getFullStat(TeamStat.Goalkeeper stat) {
        // Precise shots are truncated with intValue. The save percentage is shown only when above
        // zero and is formatted to three decimals in the default locale, for example 0.9231 gives
        // "0.923", or "0,923" in a comma-decimal locale; otherwise it is null.
        return new String[]{
                Mapper.toNullIfZero(stat.getMatches()),
                Mapper.toNullIfZero(stat.getGkPreciseStrikes().intValue()),
                Mapper.toNullIfZero(stat.getSaves()),
                stat.getSavesPercent() > 0 ? String.format("%.3f", stat.getSavesPercent()) : null,
                Mapper.toNullIfZero(stat.getConcededGoalsAvg()),
                Mapper.toNullIfZero(stat.getWhitewashMatch()),
                Mapper.toNullIfZero(stat.getMinutes())
        };
    }

    @Override
    protected String[] getFullStat(TeamStat.GoalkeepersStat stat) {
        // The totals row keeps matches, shutouts and minutes, and fills the four per-goalkeeper
        // count and rate positions with spaces.
        return new String[]{
                Mapper.toNullIfZero(stat.getMatches()),
                " ",
                " ",
                " ",
                " ",
                Mapper.toNullIfZero(stat.getWhitewashMatch()),
                Mapper.toNullIfZero(stat.getMinutes())
        };
    }
}
