/*
 * Shows a match line-up as a RecyclerView table of team headers, section headings, a legend,
 * player rows and other rows. Each item's view type is a layout resource id: onCreateViewHolder
 * inflates that layout and picks a holder class by it, and onBindViewHolder switches on the same
 * ids to cast the holder and item to matching types. Types not listed in the switches get a plain
 * holder and are filled in by the Callback. The Callback also receives the team and player events
 * from the holders it is passed to.
 */
package ru.pelrorex.ui.adapter.match;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.holders.LegendViewHolder;
import ru.pelrorex.ui.holders.MatchSetUpTeamViewHolder;
import ru.pelrorex.ui.holders.PlayerViewHolder;
import ru.pelrorex.ui.holders.PlayerViewHolderBase;
import ru.pelrorex.ui.holders.SectionViewHolder;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.match.MatchLineUpPlayerItem;
import ru.pelrorex.ui.items.match.MatchLineUpTeamItem;
import ru.pelrorex.ui.views.assist.SectionStyle;

public class MatchLineUpAdapter extends TableAdapter {
    private final LayoutInflater inflater;
    private final Callback callback;
    /**
     * Built once from resources in the constructor and applied to each section holder when it is
     * created, not on every bind.
     */
    private final SectionStyle headerSectionStyle;
    private final int oddRowColor;

    public MatchLineUpAdapter(Context context, Callback callback) {
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        setHasStableIds(false);
        Resources res = context.getResources();
        headerSectionStyle = SectionStyle.buildHeaderSectionStyle(res);
        oddRowColor = res.getColor(R.color.row_odd);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //noinspection ConstantConditions
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;
        // These cases must agree with those in onBindViewHolder, because the holder made for a
        // layout id is later cast to the type its bind expects; a football player layout, for
        // example, gets a PlayerViewHolder, which the player branch casts back.
        switch (viewType) {
            case R.layout.item_match_lineup_team:
                holder = new MatchSetUpTeamViewHolder(itemView, callback);
                break;
            case R.layout.item_match_lineup_section_football:
            case R.layout.item_match_lineup_section_hockey_goalkeeper:
            case R.layout.item_match_lineup_section_hockey_player:
                SectionViewHolder sectionHolder = new SectionViewHolder(itemView);
                sectionHolder.apply(headerSectionStyle);
                holder = sectionHolder;
                break;
            case R.layout.item_legend:
                holder = new LegendViewHolder(itemView);
                break;
            case R.layout.football_item_match_lineup_player:
            case R.layout.hockey_item_match_lineup_goalkeeper:
            case R.layout.hockey_item_match_lineup_player:
                holder = new PlayerViewHolder(itemView, callback);
                break;
            // Covers the ad layout and any header types, which only need the inflated view because
            // the callback fills their content.
            default:
                holder = new SimpleViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = getItem(position);
        int itemViewType = item.getViewType();
        switch (itemViewType) {
            case R.layout.item_match_lineup_team:
                bind((MatchSetUpTeamViewHolder) holder, (MatchLineUpTeamItem) item);
                break;
            case R.layout.item_match_lineup_section_football:
            case R.layout.item_match_lineup_section_hockey_goalkeeper:
            case R.layout.item_match_lineup_section_hockey_player:
                bind((SectionViewHolder) holder, (SectionItem) item);
                break;
            case R.layout.item_legend:
                bind((LegendViewHolder) holder, item);
                break;
            case R.layout.football_item_match_lineup_player:
            case R.layout.hockey_item_match_lineup_goalkeeper:
            case R.layout.hockey_item_match_lineup_player:
                bind((PlayerViewHolder) holder, (MatchLineUpPlayerItem) item);
                break;
            case R.layout.item_appodeal_banner:
                callback.bindAd(holder.itemView);
                break;
            // Every other type is treated as a header, and its layout id is passed to the callback
            // so it can tell header kinds apart.
            default:
                callback.bindHeader(holder.itemView, itemViewType);
        }
    }

    private void bind(PlayerViewHolder holder, MatchLineUpPlayerItem item) {
        holder.bind(item);
        // Shading is set or cleared on every bind because a recycled row would otherwise keep the
        // odd color from an earlier position; resource 0 removes the background.
        if (item.isOdd()) {
            holder.itemView.setBackgroundColor(oddRowColor);
        } else {
            holder.itemView.setBackgroundResource(0);
        }
    }

    private void bind(MatchSetUpTeamViewHolder holder, MatchLineUpTeamItem item) {
        holder.bind(item);
    }

    /**
     * Joins the holders' callbacks with ad and header binding, so one object serves every row
     * type.
     */
    public interface Callback extends MatchSetUpTeamViewHolder.Callback, PlayerViewHolderBase.Callback {
        void bindAd(View adView);
        void bindHeader(View headerView, int type);
    }
}
