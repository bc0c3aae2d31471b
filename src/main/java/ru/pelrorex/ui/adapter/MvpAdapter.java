/*
 * Shows a table of player rows for a match, each built from an MvpPlayerItem that the TableAdapter
 * base returns by position. The view type is itself a layout resource id, which is inflated
 * directly and then picks the holder. item_mvp gets the plain row, item_mvp_full gets the row plus
 * rating and name icon, and any other type gets an empty SpaceViewHolder. Holders keep the bound
 * player's id so that a tap on the row reports it through the Callback given at construction.
 */
package ru.pelrorex.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.match.MvpPlayer;
import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.holders.SpaceViewHolder;
import ru.pelrorex.ui.items.match.MvpPlayerItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.match.MvpRatingView;
import ru.pelrorex.util.ResourcesUtils;

public class MvpAdapter extends TableAdapter {

    private final Callback mCallback;
    private final ImageLoader mLoader;

    public MvpAdapter(@NonNull Callback callback, @NonNull ImageLoader loader) {
        mCallback = callback;
        mLoader = loader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with viewType works because each item reports a layout resource id as its
        // type; attachToRoot false leaves adding the view to RecyclerView.
        View view = inflater.inflate(viewType, parent, false);
        if (viewType == R.layout.item_mvp) {
            return new ViewHolder(view, mCallback);
        } else if (viewType == R.layout.item_mvp_full) {
            return new FullViewHolder(view, mCallback);
        } else {
            // Any other view type becomes a blank spacer; the 4dp height is converted to pixels
            // for the display's density.
            return new SpaceViewHolder(view, ResourcesUtils.dpToPx(context, 4f));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Both row types are bound through the plain ViewHolder cast; for item_mvp_full the holder
        // is a FullViewHolder, so its overriding bind runs as well. Spacer rows need no binding.
        if (viewType == R.layout.item_mvp || viewType == R.layout.item_mvp_full) {
            ((ViewHolder) holder).bind((MvpPlayerItem) getItem(position), mLoader);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView numberView;
        protected ImageView logoView;
        protected TextView nameView;
        protected TextView ampluaView;
        protected TextView teamView;
        protected TextView goalsView;
        protected TextView assistsView;

        private final Callback callback;
        /**
         * Stays -1 until the first bind, so a click on a row that was never bound reports nothing.
         */
        private long playerId = -1;

        public ViewHolder(View view, @NonNull Callback callback) {
            super(view);
            this.callback = callback;
            numberView = Views.find(view, R.id.player_number);
            logoView = Views.find(view, R.id.player_logo);
            nameView = Views.find(view, R.id.player_name);
            ampluaView = Views.find(view, R.id.player_amplua);
            teamView = Views.find(view, R.id.player_team);
            // Goals and assists go into the generic column0 and column1 cells of the row layout.
            goalsView = Views.find(view, R.id.column0);
            assistsView = Views.find(view, R.id.column1);
            view.setOnClickListener(this);
        }

        public void bind(MvpPlayerItem item, ImageLoader loader) {
            MvpPlayer player = item.getPlayer();
            playerId = player.getId();
            numberView.setText(item.getNumber());
            loader.loadSmallPlayerLogo(player.getPhoto(), logoView);
            nameView.setText(player.getName());
            // The position text comes from a string resource id held by the item's amplua, not
            // from the player.
            ampluaView.setText(item.getAmplua().getNameResId());
            teamView.setText(player.getTeamName());
            goalsView.setText(item.getGoals());
            assistsView.setText(item.getAssists());
        }

        @Override
        public void onClick(View v) {
            if (playerId >= 0) {
                callback.onPlayerClick(playerId);
            }
        }

    }

    static class FullViewHolder extends ViewHolder {

        private MvpRatingView ratingView;

        public FullViewHolder(View view, Callback callback) {
            super(view, callback);
            ratingView = Views.find(view, R.id.player_rating);
        }

        @Override
        public void bind(MvpPlayerItem item, ImageLoader loader) {
            super.bind(item, loader);
            // The item's icon goes to the right of the name; a 0 id clears any icon that a
            // recycled row kept from an earlier player.
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getNameIconResId(), 0);
            // The rating view also receives whether this player is the user's own choice.
            ratingView.setRating(item.getRating(), item.isUserChoice());
        }

    }

    /**
     * Receives the id of a tapped player, which is never negative because onClick filters out
     * unbound rows.
     */
    public interface Callback {
        void onPlayerClick(long playerId);
    }

}
