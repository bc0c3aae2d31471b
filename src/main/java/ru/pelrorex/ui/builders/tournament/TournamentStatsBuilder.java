package ru.pelrorex.ui.builders.tournament;

import android.content.res.Resources;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.tournament.TournamentStat;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.ui.builders.LegendBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.tournament.TournamentStatPlayerItem;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.Mapper;

/**
 * Builds one ranking of a tournament's statistics: a header, the players numbered by place in the
 * order given, and a legend. Which list, which columns and which rows come from the plugin.
 */
public class TournamentStatsBuilder {
    private final LegendBuilder legendBuilder;
    private final Resources res;

    @Inject
    public TournamentStatsBuilder(LegendBuilder legendBuilder, Resources res) {
        this.legendBuilder = legendBuilder;
        this.res = res;
    }

    public List<Item> build(Plugin plugin, TournamentStat stat) {
        List<Item> result = new ArrayList<>();
        List<TournamentStat.Player> players = plugin.getPlayers(stat);
        // An empty ranking yields an empty list, with no header or legend, so nothing of it is
        // shown.
        if (CollectionUtils.isEmpty(players)) {
            return result;
        }

        // false marks a header rather than a total row.
        SectionItem header = new SectionItem(plugin.getHeaderLayout(), false);
        header.setTitle(res.getString(R.string.player));
        // A header without column names shows the icons of its layout only.
        header.setValues(plugin.getColumns() != 0 ? res.getStringArray(plugin.getColumns()) : null);
        result.add(header);

        // Places follow the list order, not the values: players with equal numbers still get 1, 2,
        // 3.
        int place = 1;
        for (TournamentStat.Player player : players) {
            TournamentStatPlayerItem item = plugin.createItem();
            item.setTagId(player.getTagId());
            item.setNumber(String.valueOf(place++));
            // Names must not be null; surrounding spaces are dropped.
            item.setName(player.getName().trim());
            item.setFlagIds(FlagExtensions.toFlagIds(player.getFlags()));
            item.setTeamName(player.getTeamName());
            item.setValues(plugin.getValues(player));
            result.add(item);
        }

        // A legend of 0 means none, as for football fouls.
        if (plugin.getLegend() != 0) {
            result.add(new LegendItem(legendBuilder.build(plugin.getLegend())));
        }
        return result;
    }

    /**
     * Cells of a row; zeros become empty cells.
     */
    static CharSequence[] cells(int... values) {
        // For example, cells(12, 0) gives a cell for 12 and an empty one.
        CharSequence[] cells = new CharSequence[values.length];
        for (int i = 0; i < values.length; i++) {
            cells[i] = Mapper.toNullIfZero(values[i]);
        }
        return cells;
    }

    /**
     * One ranking: its list in the statistics, its layouts and its columns.
     */
    public interface Plugin {
        List<TournamentStat.Player> getPlayers(TournamentStat stat);

        int getHeaderLayout();

        /**
         * String array of column names, one per value; 0 when the layout shows icons instead.
         */
        int getColumns();

        /**
         * String array of the legend; 0 for none.
         */
        int getLegend();

        /**
         * Called once per player; each row needs its own item.
         */
        TournamentStatPlayerItem createItem();

        /**
         * One cell per column name, or per icon of the header when there are no names.
         */
        CharSequence[] getValues(TournamentStat.Player player);
    }
}
