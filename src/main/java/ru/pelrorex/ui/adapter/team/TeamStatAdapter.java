/*
 * Renders a team's player statistics table in football and hockey variants, for both field players
 * and goalkeepers. Each item's view type is the layout id to inflate. Player rows use the shared
 * PlayerViewHolder, and section rows use SectionViewHolder styled as header or total. The legend
 * has its own holder, and any other layout gets a SimpleViewHolder that the callback fills through
 * bindHeader with the view type. Player rows alternate their background based on the item's odd
 * flag, using a colour read once in the constructor.
 */
package ru.pelrorex.ui.adapter.team;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.holders.LegendViewHolder;
import ru.pelrorex.ui.holders.PlayerViewHolder;
import ru.pelrorex.ui.holders.PlayerViewHolderBase;
import ru.pelrorex.ui.holders.SectionViewHolder;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.team.TeamStatPlayerItem;
import ru.pelrorex.ui.views.assist.SectionStyle;

public class TeamStatAdapter extends TableAdapter
{
    /**
     * Extends the callback that PlayerViewHolder receives directly, adding a hook for header
     * layouts the adapter doesn't bind.
     */
    public interface Callback extends PlayerViewHolderBase.Callback
    {
        void bindHeader(View headerView, int viewType);
    }

    private final LayoutInflater inflater;
    private final Callback callbacks;

    private final SectionStyle headerSectionStyle;
    private final SectionStyle totalSectionStyle;
    /**
     * Background colour for rows whose item is marked odd; the background of every other player
     * row is cleared.
     */
    private final int oddRowColor;

    public TeamStatAdapter(Context context, Callback callbacks)
    {
        this.inflater = LayoutInflater.from(context);
        this.callbacks = callbacks;
        setHasStableIds(false);

        Resources res = context.getResources();

        headerSectionStyle = SectionStyle.buildHeaderSectionStyle(res);
        totalSectionStyle = SectionStyle.buildTotalSectionStyle(res);

        oddRowColor = res.getColor(R.color.row_odd);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(viewType, parent, false);
        // The view type is inflated as a layout, and unlisted header layouts fall through to a
        // SimpleViewHolder.
        switch (viewType) {
            case R.layout.football_item_team_stat_player:
            case R.layout.football_item_team_stat_goalkeeper:
            case R.layout.hockey_item_team_stat_player:
            case R.layout.hockey_item_team_stat_goalkeeper:
                return new PlayerViewHolder(v, callbacks);
            case R.layout.football_item_team_stat_player_section:
            case R.layout.football_item_team_stat_goalkeeper_section:
            case R.layout.hockey_item_team_stat_player_section:
            case R.layout.hockey_item_team_stat_goalkeeper_section:
                return new SectionViewHolder(v);
            case R.layout.item_legend_team_stat_player:
                return new LegendViewHolder(v);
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
            case R.layout.football_item_team_stat_player:
            case R.layout.football_item_team_stat_goalkeeper:
            case R.layout.hockey_item_team_stat_player:
            case R.layout.hockey_item_team_stat_goalkeeper:
                bind((PlayerViewHolder)holder, (TeamStatPlayerItem)item);
                break;
            case R.layout.football_item_team_stat_player_section:
            case R.layout.football_item_team_stat_goalkeeper_section:
            case R.layout.hockey_item_team_stat_player_section:
            case R.layout.hockey_item_team_stat_goalkeeper_section:
                bind((SectionViewHolder)holder, (SectionItem)item);
                break;
            case R.layout.item_legend_team_stat_player:
                bind((LegendViewHolder) holder, item);
                break;
            // The layout id is forwarded so the callback can tell which header it is filling.
            default:
                callbacks.bindHeader(holder.itemView, item.getViewType());
                break;
        }
    }

    private void bind(PlayerViewHolder holder, TeamStatPlayerItem item)
    {
        holder.bind(item);

        // Every other row should have odd background
        if (item.isOdd()) {
            holder.itemView.setBackgroundColor(oddRowColor);
        } else {
            // Resource 0 removes the background, so a recycled holder that last showed an odd row
            // doesn't keep the stripe.
            holder.itemView.setBackgroundResource(0);
        }
    }

    @Override
    protected void bind(SectionViewHolder holder, SectionItem section)
    {
        // The style is chosen on every bind because a recycled section holder may still carry the
        // other style.
        holder.apply(section.isTotal() ? totalSectionStyle : headerSectionStyle);
        holder.bind(section);
    }
}
