/*
 * Supplies PlayerCareerBuilder with football's layouts, column titles, legend and cell values. The
 * goalkeeper flag swaps the columns, the legend and the second and third values; the layouts are
 * the same for both kinds of player.
 */
package ru.pelrorex.ui.builders.player;

import android.content.res.Resources;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.model.player.PlayerCareer;
import ru.pelrorex.ui.builders.LegendBuilder;
import ru.pelrorex.util.Mapper;

/**
 * Five columns: matches, goals and assists of a field player (goals conceded and shutouts of a
 * goalkeeper), then cards.
 */
public class FootballPlayerCareerBuilder extends PlayerCareerBuilder {

    @Inject
    public FootballPlayerCareerBuilder(Resources res, LegendBuilder legendBuilder) {
        super(res, legendBuilder);
    }

    /**
     * Both values of the flag give the same section layout.
     */
    @Override
    protected int getSectionLayout(boolean goalkeeper) {
        return R.layout.football_item_player_career_section;
    }

    @Override
    protected int getItemLayout(boolean goalkeeper) {
        return R.layout.item_player_career;
    }

    @Override
    protected int getColumns(boolean goalkeeper) {
        // The goalkeeper array must have the same five entries in the order getValues gives them.
        return goalkeeper ? R.array.football_columns_player_career_goalkeeper : R.array.football_columns_player_career;
    }

    @Override
    protected int getLegend(boolean goalkeeper) {
        return goalkeeper ? R.array.football_legend_player_career_goalkeeper : R.array.football_legend_player_career;
    }

    @Override
    protected CharSequence[] getValues(PlayerCareer.Season season, boolean goalkeeper) {
        // The order here must match the column array. For example, a goalkeeper season with 10
        // matches and 0 goals conceded gives a first cell from 10 and a second from
        // toNullIfZero(0), which the existing toStr comment treats as an empty cell.
        return new CharSequence[] {
                Mapper.toNullIfZero(season.getMatches()),
                Mapper.toNullIfZero(goalkeeper ? season.getConcededGoals() : season.getGoals()),
                Mapper.toNullIfZero(goalkeeper ? season.getWhitewashMatch() : season.getGoalPasses()),
                Mapper.toNullIfZero(season.getYellowCards()),
                Mapper.toNullIfZero(season.getRedCards())
        };
    }
}
