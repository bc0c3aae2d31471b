/*
 * Lists a team's squad as trainer, player and section rows, each with its own nested holder class.
 * Each item's view type is the layout id: onCreateViewHolder inflates it and picks a holder,
 * throwing for any other layout, and onBindViewHolder casts holder and item by the same id. Logo
 * loading goes through one callback, which the trainer and player holders share.
 */
package ru.pelrorex.ui.adapter.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.extensions.HolderExtensions;
import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.holders.PlayerViewHolderBase;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.team.TeamLineUpPlayerItem;
import ru.pelrorex.ui.items.team.TeamLineUpSectionItem;
import ru.pelrorex.ui.items.team.TeamLineUpTrainerItem;
import ru.pelrorex.ui.util.Views;

public class TeamLineUpAdapter extends TableAdapter
{
    /**
     * Declares no members of its own; it is the player-holder callback under the adapter's name,
     * and it is passed to both trainer and player holders.
     */
    public interface Callback extends PlayerViewHolder.Callback
    {
    }

    private final LayoutInflater inflater;
    private final Callback callback;

    public TeamLineUpAdapter(Context context, Callback callback)
    {
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        setHasStableIds(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = inflater.inflate(viewType, parent, false);

        switch (viewType) {
            case R.layout.item_team_lineup_trainer:
                return new TrainerViewHolder(v, callback);
            case R.layout.item_team_lineup_player:
                return new PlayerViewHolder(v, callback);
            case R.layout.item_team_lineup_section:
                return new SectionViewHolder(v);
            default:
               // Unknown layouts fail at creation, so every item in this adapter must use one of
               // these three layouts.
               throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        Item item = getItem(pos);
        // Types outside these three are left unbound.
        switch (item.getViewType()) {
            case R.layout.item_team_lineup_trainer:
                ((TrainerViewHolder) holder).bind((TeamLineUpTrainerItem)item);
                break;
            case R.layout.item_team_lineup_player:
                ((PlayerViewHolder) holder).bind((TeamLineUpPlayerItem)item);
                break;
            case R.layout.item_team_lineup_section:
                ((SectionViewHolder) holder).bind((TeamLineUpSectionItem)item);
                break;
        }
    }

    /**
     * Local section holder that shows the plain name of a TeamLineUpSectionItem; it is separate
     * from the shared SectionViewHolder that the other tables use.
     */
    private static class SectionViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nameText;

        public SectionViewHolder(View itemView)
        {
            super(itemView);
            nameText = Views.find(itemView, R.id.section_name);

        }

        public void bind(TeamLineUpSectionItem item)
        {
            nameText.setText(item.name);
        }
    }

    private static class TrainerViewHolder extends RecyclerView.ViewHolder
    {
        private final Callback callback;
        private TextView nameText;
        private ImageView logoImage;
        private ViewGroup flagGroup;

        public TrainerViewHolder(View itemView, Callback callback)
        {
            super(itemView);

            this.callback = callback;

            nameText = Views.find(itemView, R.id.trainer_name);
            logoImage = Views.find(itemView, R.id.trainer_logo);
            flagGroup = Views.find(itemView, R.id.trainer_flags);
        }

        /**
         * The trainer logo goes through the same loadPlayerLogo hook that player rows use.
         */
        public void bind(TeamLineUpTrainerItem item)
        {
            nameText.setText(item.getName());
            callback.loadPlayerLogo(item.getLogoUrl(), logoImage);
            HolderExtensions.bindFlags(flagGroup, item.getFlagIds());
        }
    }

    private static class PlayerViewHolder extends PlayerViewHolderBase
    {
        /**
         * Adds logo loading to the base player callback; this narrower type is what getCallback()
         * returns.
         */
        public interface Callback extends PlayerViewHolderBase.Callback
        {
            void loadPlayerLogo(String logoId, ImageView logoImage);
        }

        private final Callback callback;
        private ImageView logoImage;
        private TextView[] columns;

        public PlayerViewHolder(View itemView, Callback callback)
        {
            super(itemView);

            this.callback = callback;

            logoImage = Views.find(itemView, R.id.player_logo);
            // The column views are located once when the holder is created and reused on every
            // bind.
            columns = findColumns(itemView);
        }

        @Override
        protected Callback getCallback()
        {
            return callback;
        }

        public void bind(TeamLineUpPlayerItem item)
        {
            // Base binding runs first. Then the logo is requested, and the inherited helper writes
            // the item's values into the cached column views.
            super.bind(item);

            callback.loadPlayerLogo(item.getLogoUrl(), logoImage);
            bind(columns, item.getValues());
        }
    }
}
