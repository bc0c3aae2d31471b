/*
 * Supplies the football columns, layouts and legend to PlayerStatsBuilder, and turns one match
 * into five integers. The base class sums these arrays column by column into the season's total
 * and shows zeros as empty cells, so each value's position must match the header array that
 * getColumns picks for the same flag.
 */
package ru.pelrorex.ui.builders.player;

import android.content.Context;
import android.content.res.Resources;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.model.player.PlayerStat;
import ru.pelrorex.ui.builders.LegendBuilder;

/**
 * Five columns, as in a match's line-up: cards, minutes, then goals and assists of a field player
 * or goals conceded and saves of a goalkeeper.
 */
public class FootballPlayerStatsBuilder extends PlayerStatsBuilder {

    @Inject
    public FootballPlayerStatsBuilder(Context context, Resources res, LegendBuilder legendBuilder) {
        super(context, res, legendBuilder);
    }

    @Override
    protected int getSectionLayout() {
        return R.layout.football_item_player_stats_section;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.football_item_player_stats;
    }

    @Override
    protected int getColumns(boolean goalkeeper) {
        return goalkeeper ? R.array.football_columns_player_stats_goalkeeper : R.array.football_columns_match_lineup;
    }

    @Override
    protected int getLegend(boolean goalkeeper) {
        return goalkeeper ? R.array.football_legend_player_stats_goalkeeper : R.array.football_legend_match_lineup;
    }

    @Override
    protected int[] getValues(PlayerStat.Match match, boolean goalkeeper) {
        // Only the last two positions switch on the goalkeeper flag. Cards and minutes keep their
        // places, so both header arrays start with the same three columns.
        return new int[] {
                match.getYellowCards(),
                match.getRedCards(),
                match.getMinutes(),
                goalkeeper ? match.getConcededGoals() : match.getGoals(),
                goalkeeper ? match.getSaves() : match.getGoalPasses()
        };
    }
}
