/*
 * Lists a fixed set of six match statistics, each as a row with the first team's value, the stat's
 * name and the second team's value. Rows are kept in a reused Item array: the first scatter builds
 * it from string resources, and every scatter overwrites both values from a MatchTeamsStat and
 * calls notifyDataSetChanged. Before the first scatter the list is empty.
 */
package ru.pelrorex.ui.adapter.match;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.match.MatchTeamsStat;
import ru.pelrorex.ui.adapter.base.BaseSVAdapter;
import ru.pelrorex.ui.views.match.MatchStatView;

public class MatchStatsAdapter extends BaseSVAdapter {
    /**
     * The order here fixes each stat's index, because update fills items[0] to items[5] with fouls
     * through substitutions in the same order, so the two must change together.
     */
    private static final int[] NAME_RES_IDS = {
            R.string.match_stats_fouls,
            R.string.match_stats_yellow_cards,
            R.string.match_stats_red_cards,
            R.string.match_stats_offsides,
            R.string.match_stats_penalties,
            R.string.match_stats_substitutions,
    };

    private Item[] items = new Item[0];

    public MatchStatsAdapter(Context context) {
        super(context);
    }

    public void scatter(MatchTeamsStat stats) {
        // Building only while the array is empty resolves the names once; later calls update the
        // same Item objects in place.
        if (items.length == 0) {
            items = buildItems(mInflater.getContext().getResources());
        }
        update(items, stats);
        notifyDataSetChanged();
    }

    private void update(Item[] items, MatchTeamsStat stats) {
        MatchTeamsStat.TeamStat firstTeamStat = stats.getFirstTeamStat();
        MatchTeamsStat.TeamStat secondTeamStat = stats.getSecondTeamStat();
        update(items[0], firstTeamStat.getFouls(), secondTeamStat.getFouls());
        update(items[1], firstTeamStat.getYellowCards(), secondTeamStat.getYellowCards());
        update(items[2], firstTeamStat.getRedCards(), secondTeamStat.getRedCards());
        update(items[3], firstTeamStat.getOffsides(), secondTeamStat.getOffsides());
        update(items[4], firstTeamStat.getPenalties(), secondTeamStat.getPenalties());
        update(items[5], firstTeamStat.getSubstitutions(), secondTeamStat.getSubstitutions());
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Item getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_match_stats, parent, false);
        }

        Item item = getItem(position);
        // The cast requires item_match_stats to inflate a MatchStatView at its root.
        MatchStatView view = (MatchStatView) convertView;
        view.getLeftText().setText(item.leftValue);
        view.getRightText().setText(item.rightValue);
        view.getNameText().setText(item.valueName);

        // Odd positions (1, 3, 5) are shaded and even ones cleared with resource 0; the background
        // is set both ways because a reused convertView may still carry the other one.
        if (position % 2 == 1) {
            convertView.setBackgroundResource(R.color.row_odd);
        } else {
            convertView.setBackgroundResource(0);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports as disabled, so the list treats none as selectable or clickable.
        return false;
    }

    private static Item[] buildItems(Resources res) {
        Item[] items = new Item[NAME_RES_IDS.length];
        for (int i = 0; i < items.length; ++i) {
            items[i] = new Item(res.getString(NAME_RES_IDS[i]));
        }
        return items;
    }

    private static void update(Item item, int first, int second) {
        // Counts become text here, for example 3 and 0 become "3" and "0", so getView only has to
        // set strings.
        item.leftValue = String.valueOf(first);
        item.rightValue = String.valueOf(second);
    }

    private static class Item {
        final String valueName;
        String leftValue;
        String rightValue;

        public Item(String valueName) {
            this.valueName = valueName;
        }
    }
}
