package ru.pelrorex.ui.builders.player;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.model.player.PlayerStat;
import ru.pelrorex.ui.builders.LegendBuilder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.LegendItem;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.player.PlayerStatMatchItem;
import ru.pelrorex.util.Mapper;

/**
 * Builds a player's season by match: a header, a row per match, the season's total and a legend.
 * The sport decides the columns, which differ for goalkeepers; a wide screen shows the year too.
 */
public abstract class PlayerStatsBuilder {
    protected final Context context;
    protected final Resources res;
    private final LegendBuilder legendBuilder;

    public PlayerStatsBuilder(Context context, Resources res, LegendBuilder legendBuilder) {
        this.context = context;
        this.res = res;
        this.legendBuilder = legendBuilder;
    }

    public List<Item> build(PlayerStat stat, boolean goalkeeper, boolean full) {
        List<Item> result = new ArrayList<>();
        // The header is added even when there are no matches; the legend then follows it directly.
        result.add(buildSection(false, R.string.match, res.getStringArray(getColumns(goalkeeper))));

        // full adds the year to each numeric date; otherwise the year is left out.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE
                | (full ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR);
        // The total is sized by the first match's values. Every getValues call must therefore
        // return the same length, or a longer array would overrun the total.
        int[] total = null;
        // getMatches must not be null; it is iterated without a check.
        for (PlayerStat.Match match : stat.getMatches()) {
            int[] values = getValues(match, goalkeeper);
            if (total == null) {
                total = new int[values.length];
            }
            for (int i = 0; i < values.length; i++) {
                // These are plain int sums, e.g. 90 and 45 minutes give 135.
                total[i] += values[i];
            }

            PlayerStatMatchItem item = new PlayerStatMatchItem(getItemLayout());
            item.setDate(DateUtils.formatDateTime(context, match.getTime(), flags));
            // Home team, score and away team are joined by single spaces.
            item.setTeams(match.getCommand1() + " " + match.getScore() + " " + match.getCommand2());
            item.setValues(toCells(values, goalkeeper));
            result.add(item);
        }
        // With no matches there is no total row.
        if (total != null) {
            result.add(buildSection(true, R.string.total, toCells(total, goalkeeper)));
        }
        result.add(new LegendItem(legendBuilder.build(getLegend(goalkeeper))));
        return result;
    }

    private SectionItem buildSection(boolean total, int titleRes, CharSequence[] values) {
        // The header and the total share one layout; the flag tells them apart.
        SectionItem item = new SectionItem(getSectionLayout(), total);
        item.setTitle(res.getString(titleRes));
        item.setValues(values);
        return item;
    }

    /**
     * Cells of a match or of the total; zeros become empty cells.
     */
    protected CharSequence[] toCells(int[] values, boolean goalkeeper) {
        CharSequence[] cells = new CharSequence[values.length];
        for (int i = 0; i < values.length; i++) {
            cells[i] = Mapper.toNullIfZero(values[i]);
        }
        return cells;
    }

    protected abstract int getSectionLayout();

    protected abstract int getItemLayout();

    /**
     * A string array with one header per value of getValues.
     */
    protected abstract int getColumns(boolean goalkeeper);

    protected abstract int getLegend(boolean goalkeeper);

    /**
     * The numbers of one match; the total sums them column by column.
     */
    protected abstract int[] getValues(PlayerStat.Match match, boolean goalkeeper);
}
