/*
 * Adapts a player's career table into RecyclerView rows. Each item's view type is a layout
 * resource id, which onCreateViewHolder inflates directly and maps to a holder class.
 * onBindViewHolder switches on the same id to cast holder and item to matching types. Season,
 * section, legend and player-info rows are bound here, and any other layout is passed to the
 * callback's bindHeader. The column text style and the two section styles are built once from
 * resources in the constructor and reused for every season and section row.
 */
package ru.pelrorex.ui.adapter.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.holders.LegendViewHolder;
import ru.pelrorex.ui.holders.RowViewHolder;
import ru.pelrorex.ui.holders.SectionViewHolder;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.holders.player.PlayerCareerSeasonViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.player.PlayerCareerSeasonItem;
import ru.pelrorex.ui.items.player.PlayerInfoItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.assist.SectionStyle;

public class PlayerCareerAdapter extends TableAdapter
{
    /**
     * Season-row callback extended with a hook that fills in header rows the adapter does not bind
     * itself.
     */
    public interface Callback extends PlayerCareerSeasonViewHolder.Callback
    {
        void bindHeader(View headerView);
    }

    private final LayoutInflater inflater;
    private final Callback callback;

    /**
     * Passed to each season holder so all career rows share one colour selector and the secondary
     * text size.
     */
    private final RowViewHolder.TextStyle itemColumnsTextStyle;
    private final SectionStyle headerSectionStyle;
    private final SectionStyle totalSectionStyle;

    public PlayerCareerAdapter(Context context, Callback callback)
    {
        this.callback = callback;

        inflater = LayoutInflater.from(context);
        setHasStableIds(false);

        Resources res = context.getResources();
        itemColumnsTextStyle = buildColumnsTextStyle(res);
        headerSectionStyle = SectionStyle.buildHeaderSectionStyle(res);
        totalSectionStyle = SectionStyle.buildTotalSectionStyle(res);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The view type is used directly as the layout resource to inflate, so every item must
        // report a real layout id.
        View v = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.item_player_career:
            case R.layout.hockey_item_player_career:
            case R.layout.hockey_item_player_career_goalkeeper:
                return new PlayerCareerSeasonViewHolder(v, callback, itemColumnsTextStyle);
            case R.layout.football_item_player_career_section:
            case R.layout.hockey_item_player_career_section_goalkeeper:
            case R.layout.hockey_item_player_career_section:
                return new SectionViewHolder(v);
            case R.layout.item_legend:
                return new LegendViewHolder(v);
            // Types not listed here, such as item_player_info and header layouts, get a plain
            // SimpleViewHolder; their content is set later in onBindViewHolder.
            default:
                return new SimpleViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        Item item = getItem(pos);
        // These cases must match onCreateViewHolder, because the casts below assume the holder was
        // created for this same view type; a mismatch throws ClassCastException.
        switch (item.getViewType()) {
            case R.layout.item_player_career:
            case R.layout.hockey_item_player_career:
            case R.layout.hockey_item_player_career_goalkeeper:
                bind((PlayerCareerSeasonViewHolder)holder, item);
                break;
            case R.layout.football_item_player_career_section:
            case R.layout.hockey_item_player_career_section:
            case R.layout.hockey_item_player_career_section_goalkeeper:
                bind((SectionViewHolder)holder, (SectionItem)item);
                break;
            case R.layout.item_legend:
                bind((LegendViewHolder)holder, item);
                break;
            case R.layout.item_player_info:
                bind(holder, (PlayerInfoItem)item);
                break;
            // Any remaining layout is treated as a header, and the callback fills its view.
            default:
                callback.bindHeader(holder.itemView);
                break;
        }
    }

    private void bind(PlayerCareerSeasonViewHolder holder, Item item)
    {
        holder.bind((PlayerCareerSeasonItem)item);
    }

    /**
     * Player-info rows use a generic holder, so both text views are looked up on every bind
     * instead of being cached.
     */
    private void bind(final RecyclerView.ViewHolder holder, PlayerInfoItem item)
    {
        ((TextView)Views.find(holder.itemView, R.id.text1)).setText(item.firstLine);
        ((TextView)Views.find(holder.itemView, R.id.text2)).setText(item.secondLine);
    }

    @Override
    protected void bind(SectionViewHolder holder, SectionItem section)
    {
        // Total sections get the total style and all others the header style. The style is applied
        // on every bind because a recycled holder may still carry the other one.
        holder.apply(section.isTotal() ? totalSectionStyle : headerSectionStyle);
        holder.bind(section);
    }

    private static RowViewHolder.TextStyle buildColumnsTextStyle(Resources res)
    {
        ColorStateList textColor = res.getColorStateList(R.color.column_text_selector);
        int textSize = res.getDimensionPixelSize(R.dimen.text_secondary);
        return new RowViewHolder.TextStyle(textColor, textSize);
    }
}
