/*
 * Adapts a player's per-match statistics table into RecyclerView rows for football and hockey.
 * Each item's view type is the layout id that onCreateViewHolder inflates and maps to a match,
 * section, legend or simple holder. onBindViewHolder casts holder and item by the same id. Any
 * unlisted layout is treated as a header and handed to the callbacks together with its view type.
 * Column and section styles are built once in the constructor and shared by all rows.
 */
package ru.pelrorex.ui.adapter.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.holders.LegendViewHolder;
import ru.pelrorex.ui.holders.RowViewHolder;
import ru.pelrorex.ui.holders.SectionViewHolder;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.holders.player.PlayerStatMatchViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.player.PlayerStatMatchItem;
import ru.pelrorex.ui.views.assist.SectionStyle;

public class PlayerStatAdapter extends TableAdapter
{
    /**
     * Receives header views the adapter does not bind itself, along with their layout id, so one
     * callback can tell several header layouts apart.
     */
    public interface Callbacks
    {
        void bindHeader(View headerView, int viewType);
    }

    private final LayoutInflater inflater;
    private final Callbacks callbacks;

    /**
     * Shared by all match rows; unlike the career table, it uses the primary text size.
     */
    private final RowViewHolder.TextStyle itemColumnsTextStyle;
    private final SectionStyle headerSectionStyle;
    private final SectionStyle totalSectionStyle;

    public PlayerStatAdapter(Context context, Callbacks callbacks)
    {
        inflater = LayoutInflater.from(context);

        this.callbacks = callbacks;
        setHasStableIds(false);

        Resources res = context.getResources();
        itemColumnsTextStyle = buildColumnsTextStyle(res);
        headerSectionStyle = SectionStyle.buildHeaderSectionStyle(res);
        totalSectionStyle = SectionStyle.buildTotalSectionStyle(res);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The view type is the layout resource to inflate, so items must report a real layout id.
        View v = inflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.football_item_player_stats:
            case R.layout.hockey_item_player_stats:
                return new PlayerStatMatchViewHolder(v, itemColumnsTextStyle);
            case R.layout.football_item_player_stats_section:
            case R.layout.hockey_item_player_stats_section:
                return new SectionViewHolder(v);
            case R.layout.item_legend:
                return new LegendViewHolder(v);
            // Header layouts fall through to a plain holder, and the callback fills them at bind
            // time.
            default:
                return new SimpleViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        Item item = getItem(pos);
        // These cases must match onCreateViewHolder, since each cast assumes the holder was
        // created for the same view type.
        switch (item.getViewType()) {
            case R.layout.football_item_player_stats:
            case R.layout.hockey_item_player_stats:
                bind((PlayerStatMatchViewHolder)holder, item);
                break;
            case R.layout.football_item_player_stats_section:
            case R.layout.hockey_item_player_stats_section:
                bind((SectionViewHolder)holder, (SectionItem)item);
                break;
            case R.layout.item_legend:
                bind((LegendViewHolder)holder, item);
                break;
            // The view type is forwarded so the callback knows which header layout it is filling.
            default:
                callbacks.bindHeader(holder.itemView, item.getViewType());
                break;
        }
    }

    private void bind(PlayerStatMatchViewHolder holder, Item item)
    {
        holder.bind((PlayerStatMatchItem)item);
    }

    @Override
    protected void bind(SectionViewHolder holder, SectionItem section)
    {
        // The style is chosen on every bind so that recycled section holders don't keep the total
        // style on header rows, or the header style on total rows.
        holder.apply(section.isTotal() ? totalSectionStyle : headerSectionStyle);
        holder.bind(section);
    }

    private static RowViewHolder.TextStyle buildColumnsTextStyle(Resources res)
    {
        ColorStateList textColor = res.getColorStateList(R.color.column_text_selector);
        int textSize = res.getDimensionPixelSize(R.dimen.text_primary);
        return new RowViewHolder.TextStyle(textColor, textSize);
    }
}
