/*
 * Supplies the football-specific parts of TeamStatBuilder. It chooses which row and section
 * layouts, column arrays and legend arrays to use in full or short mode. It also turns a player's
 * or goalkeeper's statistics into the values of one row. Short player statistics come back as raw
 * ints; all other rows are strings built through Mapper.
 */
package ru.pelrorex.ui.builders;

import android.content.res.Resources;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.model.team.TeamStat;
import ru.pelrorex.util.Mapper;
import ru.pelrorex.util.ObjectUtils;

public class FootballTeamStatBuilder extends TeamStatBuilder {

    @Inject
    public FootballTeamStatBuilder(Resources res, LegendBuilder legendBuilder) {
        super(res, legendBuilder);
    }

    @Override
    protected Config getConfig(boolean full) {
        if (full) {
            return new Config(R.layout.football_item_team_stat_player_section,
                    R.layout.football_item_team_stat_player,
                    R.layout.football_item_team_stat_goalkeeper_section,
                    R.layout.football_item_team_stat_goalkeeper,
                    R.array.football_columns_team_stat_players_full,
                    R.array.football_columns_team_stat_goalkeepers_full,
                    R.array.football_legend_team_stat_part1_full,
                    R.array.football_legend_team_stat_part2_full);
        } else {
            return new Config(R.layout.football_item_team_stat_player_section,
                    R.layout.football_item_team_stat_player,
                    R.layout.football_item_team_stat_goalkeeper_section,
                    R.layout.football_item_team_stat_goalkeeper,
                    R.array.columns_team_stat_players_short,
                    R.array.football_columns_team_stat_goalkeepers_short,
                    R.array.legend_team_stat_part1_short,
                    R.array.football_legend_team_stat_part2_short);
        }
    }

    @Override
    protected int[] getShortStat(TeamStat.PlayersStat stat) {
        return new int[] {
                stat.getMatches(),
                stat.getGoals(),
                stat.getGoalPasses() //assists
        };

    }

    @Override
    protected String[] getFullStat(TeamStat.Player stat) {
        return getFullStat((TeamStat.PlayersStat) stat);
    }

    @Override
    protected String[] getFullStat(TeamStat.PlayersStat stat) {
        return new String[] {
                Mapper.toNullIfZero(stat.getMatches()),
                Mapper.toNullIfZero(stat.getMinutes()),
                Mapper.toNullIfZero(stat.getWasReplaced()),
                Mapper.toNullIfZero(stat.getReplaced()),
                Mapper.toNullIfZero(stat.getGoals()),
                Mapper.toNullIfZero(stat.getPenalty()),
                Mapper.toNullIfZero(stat.getGoalPasses()),
                Mapper.toNullIfZero(stat.getGoalAndPass()),
                Mapper.toNullIfZero(stat.getYellowCards()),
                Mapper.toNullIfZero(stat.getRedCards())
        };
    }

    @Override
    protected String[] getShortStat(TeamStat.Goalkeeper stat) {
        return getShortStat((TeamStat.GoalkeepersStat) stat);
    }

    @Override
    protected String[] getShortStat(TeamStat.GoalkeepersStat stat) {
        return new String[] {
                Mapper.toNullIfZero(stat.getMatches()),
                Mapper.toNullIfZero(stat.getConcededGoals()),
                Mapper.toNullIfZero(stat.getConcededPenalty())
        };
    }

    @Override
    protected String[] getFullStat(TeamStat.Goalkeeper stat) {
        return getFullStat((TeamStat.GoalkeepersStat) stat);
    }

    @Override
    protected String[] getFullStat(TeamStat.GoalkeepersStat stat) {
        return Mapper.toStr(
                stat.getMatches(),
                ObjectUtils.toInt(stat.getMinutes(), 0),
                stat.getWasReplaced(),
                stat.getReplaced(),
                stat.getConcededGoals(),
                stat.getConcededPenalty(),
                stat.getGoalPasses(),
                stat.getYellowCards(),
                stat.getRedCards()
        );
    }
}
