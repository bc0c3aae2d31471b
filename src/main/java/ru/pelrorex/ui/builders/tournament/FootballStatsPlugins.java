/*
 * Gives TournamentStatsBuilder one constant per football ranking. Each constant picks its player
 * list from the statistics, names its header layout, column and legend arrays, and turns a player
 * into two cells. All three share FootballTournamentStatItem, and the type set in createItem tells
 * the row which ranking it shows, instead of a row layout per ranking as in hockey.
 */
package ru.pelrorex.ui.builders.tournament;

import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.api.model.tournament.TournamentStat;
import ru.pelrorex.domain.model.TournamentStatTypes;
import ru.pelrorex.ui.items.tournament.FootballTournamentStatItem;
import ru.pelrorex.ui.items.tournament.TournamentStatPlayerItem;

/**
 * Football rankings, two values a row: matches and goals or assists; red and yellow cards for
 * fouls, whose header shows the card icons.
 */
public enum FootballStatsPlugins implements TournamentStatsBuilder.Plugin {
    /**
     * Scorers and assistants share the plain header layout; they differ only in their list, their
     * arrays and their second value.
     */
    SCORER(TournamentStatTypes.SCORERS, R.layout.item_tournament_stat_header,
            R.array.football_columns_tournament_stat_scorer, R.array.football_legend_tournament_stat_scorer) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getScorers();
        }

        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return TournamentStatsBuilder.cells(player.getMatches(), player.getGoals());
        }
    },
    ASSISTANT(TournamentStatTypes.ASSISTANTS, R.layout.item_tournament_stat_header,
            R.array.football_columns_tournament_stat_assistant, R.array.football_legend_tournament_stat_assistant) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getAssistants();
        }

        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return TournamentStatsBuilder.cells(player.getMatches(), player.getGoalPasses());
        }
    },
    /**
     * Column and legend ids of 0 make TournamentStatsBuilder set no column names, leaving the card
     * icons of this header layout, and add no legend.
     */
    VIOLATION(TournamentStatTypes.FOULS, R.layout.item_tournament_stat_header_fouls, 0, 0) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getViolators();
        }

        /**
         * Red first, as the icons of the row and the header.
         */
        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return TournamentStatsBuilder.cells(player.getRedCards(), player.getYellowCards());
        }
    };

    /**
     * The ranking's type, handed to every row that createItem makes so the item knows which
     * ranking it belongs to.
     */
    private final TournamentStatTypes type;
    private final int headerLayout;
    private final int columns;
    private final int legend;

    FootballStatsPlugins(TournamentStatTypes type, int headerLayout, int columns, int legend) {
        this.type = type;
        this.headerLayout = headerLayout;
        this.columns = columns;
        this.legend = legend;
    }

    @Override
    public int getHeaderLayout() {
        return headerLayout;
    }

    @Override
    public int getColumns() {
        return columns;
    }

    @Override
    public int getLegend() {
        return legend;
    }

    @Override
    public TournamentStatPlayerItem createItem() {
        // Each call returns a new item, since the builder asks for one per player.
        FootballTournamentStatItem item = new FootballTournamentStatItem();
        item.setType(type);
        return item;
    }
}
