/*
 * Supplies hockey's per-match layouts, headers and legend to PlayerStatsBuilder, and turns one
 * match into seven integers. For a goalkeeper it also overrides toCells, because a save percentage
 * can't be summed. getValues leaves a zero in its place, and the base class sums each column into
 * the total. toCells then replaces that cell, for each match and for the total, with the ratio of
 * saves to shots from the same array.
 */
package ru.pelrorex.ui.builders.player;

import android.content.Context;
import android.content.res.Resources;

import com.tribuna.ua.R;

import java.util.Locale;

import javax.inject.Inject;

import ru.pelrorex.api.model.player.PlayerStat;
import ru.pelrorex.ui.builders.LegendBuilder;

/**
 * Seven columns: a field player's as in a match's line-up; a goalkeeper's shots against, saves
 * and save percentage first.
 */
public class HockeyPlayerStatsBuilder extends PlayerStatsBuilder {
    /**
     * Position of the save percentage among a goalkeeper's values; it is worked out from the shots
     * and saves rather than summed.
     */
    private static final int SAVES_PERCENT = 3;

    @Inject
    public HockeyPlayerStatsBuilder(Context context, Resources res, LegendBuilder legendBuilder) {
        super(context, res, legendBuilder);
    }

    @Override
    protected int getSectionLayout() {
        return R.layout.hockey_item_player_stats_section;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.hockey_item_player_stats;
    }

    @Override
    protected int getColumns(boolean goalkeeper) {
        return goalkeeper ? R.array.hockey_columns_player_stats_goalkeeper : R.array.hockey_columns_match_lineup_player;
    }

    @Override
    protected int getLegend(boolean goalkeeper) {
        return goalkeeper ? R.array.hockey_legend_player_stats_goalkeeper : R.array.hockey_legend_match_lineup;
    }

    @Override
    protected int[] getValues(PlayerStat.Match match, boolean goalkeeper) {
        if (goalkeeper) {
            // The 0 is a placeholder at SAVES_PERCENT; its sum in the total stays 0 and is never
            // shown, because toCells overwrites it. Shots must stay at index 1 and saves at index
            // 2, as toCells reads them there.
            return new int[] {
                    match.getMinutes(),
                    match.getStrikes(),
                    match.getSaves(),
                    0,
                    match.getConcededGoals(),
                    match.getGoalPasses(),
                    match.getShtrafTime()
            };
        }
        // Points are goals plus assists, so the total's points column comes out as total goals
        // plus total assists.
        return new int[] {
                match.getMinutes(),
                match.getGoals(),
                match.getGoalPasses(),
                match.getGoals() + match.getGoalPasses(),
                match.getPlusminus(),
                match.getShtrafTime(),
                match.getStrikes()
        };
    }

    @Override
    protected CharSequence[] toCells(int[] values, boolean goalkeeper) {
        // The base class makes every cell first, zeros emptied; only the percentage cell is
        // corrected afterwards.
        CharSequence[] cells = super.toCells(values, goalkeeper);
        if (goalkeeper) {
            // With 30 shots and 27 saves the cell reads "0.900"; a total of 60 shots and 55 saves
            // gives 55/60, "0.917". No shots gives null, an empty cell, and avoids dividing by
            // zero.
            int shots = values[1];
            cells[SAVES_PERCENT] = shots > 0
                    ? String.format(Locale.US, "%.3f", (float) values[2] / shots) : null;
        }
        return cells;
    }
}
