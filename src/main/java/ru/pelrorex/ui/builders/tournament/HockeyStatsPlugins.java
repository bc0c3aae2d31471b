/*
 * Gives TournamentStatsBuilder one constant per hockey ranking. Each constant names the list it
 * ranks, its own header and row layouts, its column and legend arrays, and the cells of one
 * player, always starting with matches played. The row layout reaches the list through createItem.
 * A ranking with more columns, such as scorers with four, needs its header layout, row layout and
 * column array to agree on that count. Integer values go through cells and the shown decimal is
 * guarded the same way, so zeros show as empty cells.
 */
package ru.pelrorex.ui.builders.tournament;

import com.tribuna.ua.R;

import java.util.List;
import java.util.Locale;

import ru.pelrorex.api.model.tournament.TournamentStat;
import ru.pelrorex.ui.items.tournament.HockeyTournamentStatPlayerItem;
import ru.pelrorex.ui.items.tournament.TournamentStatPlayerItem;
import ru.pelrorex.util.Mapper;

/**
 * Hockey rankings, each with its own header and row layouts: matches first, then the numbers the
 * ranking is about.
 */
public enum HockeyStatsPlugins implements TournamentStatsBuilder.Plugin {
    /**
     * Four cells: matches, goals, assists, and the model's own goals-plus-assists figure, which is
     * read here rather than summed.
     */
    SCORER(R.layout.hockey_item_tournament_stat_header_scorer, R.layout.hockey_item_tournament_stat_scorer,
            R.array.hockey_columns_tournament_stat_scorer, R.array.hockey_legend_tournament_stat_scorer) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getScorers();
        }

        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return TournamentStatsBuilder.cells(player.getMatches(), player.getGoals(), player.getGoalPasses(),
                    player.getGoalAndPass());
        }
    },
    /**
     * Utility ranks by goals plus assists, so it shows only matches and that figure.
     */
    UTILITY(R.layout.hockey_item_tournament_stat_header_utility, R.layout.hockey_item_tournament_stat_utility,
            R.array.hockey_columns_tournament_stat_utility, R.array.hockey_legend_tournament_stat_utility) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getUtility();
        }

        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return TournamentStatsBuilder.cells(player.getMatches(), player.getGoalAndPass());
        }
    },
    /**
     * Here violators are shown with matches and penalty time, not with cards as in football.
     */
    VIOLATION(R.layout.hockey_item_tournament_stat_header_violation, R.layout.hockey_item_tournament_stat_violation,
            R.array.hockey_columns_tournament_stat_violation, R.array.hockey_legend_tournament_stat_violation) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getViolators();
        }

        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return TournamentStatsBuilder.cells(player.getMatches(), player.getShtrafTime());
        }
    },
    TIME(R.layout.hockey_item_tournament_stat_header_time, R.layout.hockey_item_tournament_stat_time,
            R.array.hockey_columns_tournament_stat_time, R.array.hockey_legend_tournament_stat_time) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getTime();
        }

        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return TournamentStatsBuilder.cells(player.getMatches(), player.getMinutes());
        }
    },
    /**
     * cells takes only integers, so this constant builds its three cells itself. The save
     * percentage uses Locale.US and three places, so 0.9234 shows as "0.923"; zero or less gives
     * an empty cell.
     */
    SAVE(R.layout.hockey_item_tournament_stat_header_save, R.layout.hockey_item_tournament_stat_save,
            R.array.hockey_columns_tournament_stat_save, R.array.hockey_legend_tournament_stat_save) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getSaves();
        }

        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return new CharSequence[] {
                    Mapper.toNullIfZero(player.getMatches()),
                    Mapper.toNullIfZero(player.getSaves()),
                    player.getSavesPercent() > 0 ? String.format(Locale.US, "%.3f", player.getSavesPercent()) : null
            };
        }
    },
    /**
     * Shutouts: matches and the player's whitewash count.
     */
    WHITEWASH(R.layout.hockey_item_tournament_stat_header_whitewash, R.layout.hockey_item_tournament_stat_whitewash,
            R.array.hockey_columns_tournament_stat_whitewash, R.array.hockey_legend_tournament_stat_whitewash) {
        @Override
        public List<TournamentStat.Player> getPlayers(TournamentStat stat) {
            return stat.getWhitewash();
        }

        @Override
        public CharSequence[] getValues(TournamentStat.Player player) {
            return TournamentStatsBuilder.cells(player.getMatches(), player.getWhitewashMatch());
        }
    };

    /**
     * Each constant passes generated resource ids here, which are never 0, so every hockey ranking
     * gets column names and a legend from TournamentStatsBuilder.
     */
    private final int headerLayout;
    private final int rowLayout;
    private final int columns;
    private final int legend;

    HockeyStatsPlugins(int headerLayout, int rowLayout, int columns, int legend) {
        this.headerLayout = headerLayout;
        this.rowLayout = rowLayout;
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
        // Each row is built with this ranking's own layout, as a new item per player.
        return new HockeyTournamentStatPlayerItem(rowLayout);
    }
}
