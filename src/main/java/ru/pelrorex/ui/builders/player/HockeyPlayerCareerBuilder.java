/*
 * Supplies hockey's career layouts, headers and legend to PlayerCareerBuilder, and turns one
 * season into seven text cells, with separate sets for goalkeepers and field players. Each value
 * passes through Mapper.toNullIfZero or a guarded format, so a zero shows as an empty cell. Each
 * value's position must match the header array that getColumns returns for the same flag.
 */
package ru.pelrorex.ui.builders.player;

import android.content.res.Resources;

import com.tribuna.ua.R;

import java.util.Locale;

import javax.inject.Inject;

import ru.pelrorex.api.model.player.PlayerCareer;
import ru.pelrorex.ui.builders.LegendBuilder;
import ru.pelrorex.util.Mapper;

/**
 * Seven columns, the same as a team's full statistics: a field player's points, a goalkeeper's
 * shots, saves and shutouts.
 */
public class HockeyPlayerCareerBuilder extends PlayerCareerBuilder {

    @Inject
    public HockeyPlayerCareerBuilder(Resources res, LegendBuilder legendBuilder) {
        super(res, legendBuilder);
    }

    @Override
    protected int getSectionLayout(boolean goalkeeper) {
        // Goalkeepers get their own section and row layouts as well as their own columns, so all
        // four lookups must be given the same flag to line up.
        return goalkeeper ? R.layout.hockey_item_player_career_section_goalkeeper : R.layout.hockey_item_player_career_section;
    }

    @Override
    protected int getItemLayout(boolean goalkeeper) {
        return goalkeeper ? R.layout.hockey_item_player_career_goalkeeper : R.layout.hockey_item_player_career;
    }

    @Override
    protected int getColumns(boolean goalkeeper) {
        return goalkeeper ? R.array.hockey_columns_team_stat_goalkeepers_full : R.array.hockey_columns_team_stat_players_full;
    }

    @Override
    protected int getLegend(boolean goalkeeper) {
        return goalkeeper ? R.array.hockey_legend_team_stat_part2_full : R.array.hockey_legend_team_stat_part1_full;
    }

    @Override
    protected CharSequence[] getValues(PlayerCareer.Season season, boolean goalkeeper) {
        if (goalkeeper) {
            // Save percentage is formatted with Locale.US to three places, so the decimal
            // separator is a dot on every device: 0.9234 becomes "0.923". Zero or less gives null,
            // an empty cell.
            return new CharSequence[] {
                    Mapper.toNullIfZero(season.getMatches()),
                    Mapper.toNullIfZero(season.getGkPreciseStrikes()),
                    Mapper.toNullIfZero(season.getSaves()),
                    season.getSavesPercent() > 0 ? String.format(Locale.US, "%.3f", season.getSavesPercent()) : null,
                    Mapper.toNullIfZero(season.getConcededGoalsAvg()),
                    Mapper.toNullIfZero(season.getWhitewashMatch()),
                    Mapper.toNullIfZero(season.getMinutes())
            };
        }
        // Points are derived rather than read: 12 goals and 8 assists give 20 in the fourth
        // column, and a season with neither shows that cell empty.
        return new CharSequence[] {
                Mapper.toNullIfZero(season.getMatches()),
                Mapper.toNullIfZero(season.getGoals()),
                Mapper.toNullIfZero(season.getGoalPasses()),
                Mapper.toNullIfZero(season.getGoals() + season.getGoalPasses()),
                Mapper.toNullIfZero(season.getPlusminus()),
                Mapper.toNullIfZero(season.getShtrafTime()),
                Mapper.toNullIfZero(season.getMinutes())
        };
    }
}
