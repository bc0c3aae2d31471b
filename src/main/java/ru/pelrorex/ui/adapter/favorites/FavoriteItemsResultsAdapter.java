/*
 * Lists search or popular results for picking favourites, with a section row at the top while the
 * popular header is on. Adapter positions are shifted by headerCount in binding, clicks and
 * updateItem, so callers only see plain result indexes. Each star reflects its result's isFavorite
 * flag at bind time, so updateItem redraws a row after that flag changes. saveInstanceState and
 * restoreInstanceState carry the results, their flags and the header switch across recreation.
 */
package ru.pelrorex.ui.adapter.favorites;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.model.SearchTagResult;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.util.Views;

/**
 * Teams or players found (or offered as popular) for adding to favourites, each with a star showing
 * whether it is one. Positions given to the listener and to updateItem are result indexes; the
 * optional "popular" header row is not counted.
 */
public class FavoriteItemsResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped result and its index among the results, with the header not counted.
     */
    public interface Listener {
        void onItemClick(SearchTagResult result, int position);
    }

    /**
     * Picks the row picture: 4 shows a round player photo, any other value a team logo.
     */
    private final int type;
    private final ImageLoader imageLoader;
    /**
     * The list given to setItems is kept as it is, not copied.
     */
    private List<SearchTagResult> items = new ArrayList<>();
    private boolean popularHeaderShown;
    private Listener listener;

    /**
     * @param type favourite type: 2 team, 4 player
     */
    public FavoriteItemsResultsAdapter(int type, ImageLoader imageLoader) {
        this.type = type;
        this.imageLoader = imageLoader;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect with the next setItems.
     */
    public void setPopularHeaderShown(boolean shown) {
        popularHeaderShown = shown;
    }

    public void setItems(List<SearchTagResult> results) {
        // Null becomes an empty list, so counting and binding never meet null.
        items = results != null ? results : new ArrayList<SearchTagResult>();
        notifyDataSetChanged();
    }

    public void updateItem(int position) {
        // With the header shown, result 2 is row 3.
        notifyItemChanged(position + headerCount());
    }

    private int headerCount() {
        return popularHeaderShown ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout id itself, which onCreateViewHolder inflates directly.
        // Position 0 is the section row only while the header is shown.
        return position < headerCount() ? R.layout.item_calendar_section : R.layout.adapter_favorite_item_to_add;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The section layout's root is cast to a TextView and given fixed text, so its holder
        // never needs binding.
        if (viewType == R.layout.item_calendar_section) {
            ((TextView) v).setText(R.string.popular);
            return new RecyclerView.ViewHolder(v) {
            };
        }
        return new ResultHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only result rows bind; the header holder is skipped.
        if (holder instanceof ResultHolder) {
            ((ResultHolder) holder).bind(items.get(position - headerCount()));
        }
    }

    /**
     * The favourite marks are not part of the results' JSON, so they are saved beside it.
     */
    public void saveInstanceState(Bundle out) {
        // One flag per result in list order, so restore matches them back by index.
        boolean[] favorites = new boolean[items.size()];
        for (int i = 0; i < favorites.length; i++) {
            favorites[i] = items.get(i).isFavorite();
        }
        out.putString("key_results", new Gson().toJson(items));
        out.putBooleanArray("key_results_favorites", favorites);
        out.putBoolean("key_popular_header", popularHeaderShown);
    }

    public void restoreInstanceState(Bundle state) {
        String json = state.getString("key_results");
        boolean[] favorites = state.getBooleanArray("key_results_favorites");
        // Results come back only when both parts were saved. The header flag is read either way
        // and is false when absent.
        if (json != null && favorites != null) {
            items = new Gson().fromJson(json, new TypeToken<List<SearchTagResult>>() {
            }.getType());
            for (int i = 0; i < favorites.length; i++) {
                items.get(i).setFavorite(favorites[i]);
            }
        }
        popularHeaderShown = state.getBoolean("key_popular_header");
    }

    private class ResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView circleImage;
        private final ImageView image;
        private final TextView name;
        private final ImageView star;

        ResultHolder(View itemView) {
            super(itemView);
            circleImage = Views.find(itemView, R.id.circle_image);
            image = Views.find(itemView, R.id.image);
            name = Views.find(itemView, R.id.name);
            star = Views.find(itemView, R.id.star);
            itemView.setOnClickListener(this);
        }

        void bind(SearchTagResult result) {
            name.setText(result.getName());
            star.setImageResource(result.isFavorite() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            // Players have round photos, teams their logos.
            boolean player = type == 4;
            circleImage.setVisibility(player ? View.VISIBLE : View.GONE);
            image.setVisibility(player ? View.GONE : View.VISIBLE);
            if (player) {
                imageLoader.loadSmallPlayerLogo(result.getLogo(), circleImage);
            } else {
                imageLoader.loadTeamLogo(result.getLogo(), image);
            }
        }

        @Override
        public void onClick(View v) {
            // Subtracting the header gives the result index. A row being removed reports
            // NO_POSITION (-1), which lands below 0 and is ignored.
            int position = getAdapterPosition() - headerCount();
            if (listener != null && position >= 0 && position < items.size()) {
                listener.onItemClick(items.get(position), position);
            }
        }
    }
}
