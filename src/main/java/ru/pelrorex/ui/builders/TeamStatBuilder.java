/*
 * Turns a team's season stats into a flat list of rows. For each non-empty group, field players
 * and then goalkeepers, it adds a header with column titles, one row per player and, when the
 * stats give one, a total row. One legend item follows if any row was added. Subclasses supply
 * everything sport-specific: getConfig picks layouts and string arrays for the short or full set,
 * and the getShortStat and getFullStat overloads give the cell values. Short field-player values
 * come back as ints and are turned into strings here; every other getter already returns strings.
 */
package ru.pelrorex.ui.builders;

import android.content.res.Resources;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.model.Flag;
import ru.pelrorex.api.model.team.TeamStat;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.team.TeamStatPlayerItem;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.Mapper;

/**
 * Builds a team's season statistics: field players, then goalkeepers, each a header, a striped row
 * per player and the team's total, then a two-part legend. The short set fits a phone, the full
 * one a tablet; the sport decides the columns.
 */
public abstract class TeamStatBuilder {
    protected final Resources res;
    private final LegendBuilder legendBuilder;

    public TeamStatBuilder(Resources res, LegendBuilder legendBuilder) {
        this.res = res;
        this.legendBuilder = legendBuilder;
    }

    public List<Item> build(TeamStat stat, boolean full) {
        // Fetched once per call, so every row of one build uses the same column set.
        Config config = getConfig(full);
        List<Item> result = new ArrayList<>();

        // A null or empty player list skips the whole field-player group, its total row included,
        // even when getPlayersStat has a value.
        if (!CollectionUtils.isEmpty(stat.getPlayers())) {
            result.add(buildSection(config.playerSectionLayout, R.string.player,
                    res.getStringArray(config.playerColumns)));
            // The counter starts at 0, so the first row has odd false and the second true. It
            // restarts for goalkeepers, so both groups stripe the same way.
            int i = 0;
            for (TeamStat.Player player : stat.getPlayers()) {
                result.add(buildPlayer(config.playerLayout, player.getTagId(), player.getNumber(),
                        player.getName(), player.getFlags(), i++ % 2 == 1,
                        full ? getFullStat(player) : toStr(getShortStat(player))));
            }
            // The total row reuses the group's section layout and gets the same kind of values as
            // a player row.
            TeamStat.PlayersStat total = stat.getPlayersStat();
            if (total != null) {
                result.add(buildTotal(config.playerSectionLayout,
                        full ? getFullStat(total) : toStr(getShortStat(total))));
            }
        }

        if (!CollectionUtils.isEmpty(stat.getGoalkeepers())) {
            result.add(buildSection(config.goalkeeperSectionLayout, R.string.goalkeeper,
                    res.getStringArray(config.goalkeeperColumns)));
            // The same striping counter as for field players, scoped to this group.
            int i = 0;
            for (TeamStat.Goalkeeper keeper : stat.getGoalkeepers()) {
                result.add(buildPlayer(config.goalkeeperLayout, keeper.getTagId(), keeper.getNumber(),
                        keeper.getName(), keeper.getFlags(), i++ % 2 == 1,
                        full ? getFullStat(keeper) : getShortStat(keeper)));
            }
            TeamStat.GoalkeepersStat total = stat.getGoalkeepersStat();
            if (total != null) {
                result.add(buildTotal(config.goalkeeperSectionLayout,
                        full ? getFullStat(total) : getShortStat(total)));
            }
        }

        // The legend explains both column sets, so it comes only once, after any rows.
        if (!result.isEmpty()) {
            // The legend layout does not depend on full; only the two string arrays come from the
            // config. LegendBuilder caches each array, so repeated builds reuse the spans.
            result.add(new LegendItem(R.layout.item_legend_team_stat_player,
                    legendBuilder.build(config.legendPart1),
                    legendBuilder.build(config.legendPart2)));
        }
        return result;
    }

    /**
     * Headers and total rows share one layout per group and differ only by the boolean passed
     * here, false, against true in buildTotal.
     */
    private SectionItem buildSection(int layout, int titleRes, CharSequence[] columns) {
        SectionItem item = new SectionItem(layout, false);
        item.setTitle(res.getString(titleRes));
        item.setValues(columns);
        return item;
    }

    private SectionItem buildTotal(int layout, CharSequence[] values) {
        SectionItem item = new SectionItem(layout, true);
        item.setTitle(res.getString(R.string.total));
        item.setValues(values);
        return item;
    }

    /**
     * A null name throws on trim. The values array is stored as given, so its length must match
     * the group's column titles.
     */
    private static Item buildPlayer(int layout, long tagId, int number, String name, Flag[] flags,
                                    boolean odd, CharSequence[] values) {
        TeamStatPlayerItem item = new TeamStatPlayerItem(layout);
        item.setTagId(tagId);
        item.setNumber(Mapper.toDashIfNonPositive(number));
        item.setName(name.trim());
        item.setFlagIds(FlagExtensions.toFlagIds(flags));
        item.setOdd(odd);
        item.setValues(values);
        return item;
    }

    /**
     * Zeros become empty cells, as in the other value getters.
     */
    private static String[] toStr(int[] values) {
        // The output keeps the input's length and order, so each cell stays under its column.
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Mapper.toNullIfZero(values[i]);
        }
        return result;
    }

    /**
     * Called once per build; full is the flag that build received.
     */
    protected abstract Config getConfig(boolean full);

    /**
     * Serves a player's row and the players' total alike.
     */
    protected abstract int[] getShortStat(TeamStat.PlayersStat stat);

    /**
     * Used for a field player's row only when build gets full set to true.
     */
    protected abstract String[] getFullStat(TeamStat.Player stat);

    protected abstract String[] getFullStat(TeamStat.PlayersStat stat);

    protected abstract String[] getShortStat(TeamStat.Goalkeeper stat);

    protected abstract String[] getShortStat(TeamStat.GoalkeepersStat stat);

    protected abstract String[] getFullStat(TeamStat.Goalkeeper stat);

    protected abstract String[] getFullStat(TeamStat.GoalkeepersStat stat);

    /**
     * Layouts and string arrays of one column set; each column array has as many entries as the
     * values the matching getters give.
     */
    protected static class Config {
        /**
         * Package-private finals that build reads directly. Each field is a resource id, a layout
         * or a string array.
         */
        final int playerSectionLayout;
        final int playerLayout;
        final int goalkeeperSectionLayout;
        final int goalkeeperLayout;
        final int playerColumns;
        final int goalkeeperColumns;
        final int legendPart1;
        final int legendPart2;

        public Config(int playerSectionLayout, int playerLayout, int goalkeeperSectionLayout,
                      int goalkeeperLayout, int playerColumns, int goalkeeperColumns,
                      int legendPart1, int legendPart2) {
            this.playerSectionLayout = playerSectionLayout;
            this.playerLayout = playerLayout;
            this.goalkeeperSectionLayout = goalkeeperSectionLayout;
            this.goalkeeperLayout = goalkeeperLayout;
            this.playerColumns = playerColumns;
            this.goalkeeperColumns = goalkeeperColumns;
            this.legendPart1 = legendPart1;
            this.legendPart2 = legendPart2;
        }
    }
}
