/*
 * Shows a category's favourites and lets the user pick some for deletion. Outside edit mode a tap
 * goes to Listener. Inside it, a tap toggles the row's entry in selected, keyed by adapter
 * position, and tells EditModeListener. Deleting sets rows to null rather than removing them, so
 * the selected positions keep pointing at the same rows, and setEditModeEnabled(false) then drops
 * the nulls and the selection. saveState and restoreState copy the list around a delete for undo,
 * and the instance-state pair writes it to a bundle as JSON.
 */
package ru.pelrorex.ui.adapter.favorites;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.text.StringUtils;

/**
 * A category's favourites. In edit mode a tap selects a row instead of opening it; removeFavorite
 * only blanks a row, so the positions of the selection stay valid until edit mode ends and the
 * list is compacted.
 */
public class FavoritesListAdapter extends RecyclerView.Adapter<FavoritesListAdapter.ViewHolder> {

    public interface Listener {
        void onFavoriteItemClick(Favorite favorite);
    }

    public interface EditModeListener {
        void onItemSelected();
    }

    /**
     * Asked for a team whose favourite has no logo yet.
     */
    public interface Callback {
        void updateTeamImage(long tagId);
    }

    private final Callback callback;
    private final ImageLoader imageLoader;
    private List<Favorite> items = new ArrayList<>();
    /**
     * Copy of items taken by saveState. Only the list is new; it holds the same Favorite objects.
     */
    private List<Favorite> saved = new ArrayList<>();
    /**
     * Selection by adapter position. A deselected row keeps an entry set to false, so counting
     * must read the values, not the size.
     */
    private SparseBooleanArray selected = new SparseBooleanArray();
    private boolean editMode;
    private Listener listener;
    private EditModeListener editModeListener;

    /**
     * The list holds one category's favourites; the rows do not depend on which.
     */
    public FavoritesListAdapter(long categoryId, Callback callback, ImageLoader imageLoader) {
        this.callback = callback;
        this.imageLoader = imageLoader;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setEditModeListener(EditModeListener editModeListener) {
        this.editModeListener = editModeListener;
    }

    public void setFavorites(List<Favorite> favorites) {
        items = new ArrayList<>(favorites);
        notifyDataSetChanged();
    }

    public void updateTeamImage(long tagId, String logo) {
        for (int i = 0; i < items.size(); i++) {
            Favorite favorite = items.get(i);
            // Blanked rows are null and skipped, and only team favourites (type 2) take a logo.
            // Every matching row is updated, not just the first.
            if (favorite != null && favorite.getType() == 2 && favorite.getTagId() == tagId) {
                favorite.setLogo(logo);
                notifyItemChanged(i);
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Leaving edit mode drops the removed rows and the selection.
     */
    public void setEditModeEnabled(boolean enabled) {
        // Nothing is notified here, so rows show or hide their check boxes only after the next
        // update or other notify.
        editMode = enabled;
        if (!enabled) {
            // removeAll with a null singleton takes out every blanked row, and the rows after them
            // shift up.
            items.removeAll(Collections.singleton(null));
            selected.clear();
        }
    }

    /**
     * A new edit session starts with nothing selected.
     */
    public void prepareEditMode() {
        selected.clear();
    }

    public SparseBooleanArray getSelectedItems() {
        return selected;
    }

    public int getSelectedItemCount() {
        // Example: {1: true, 3: false, 4: true} counts 2.
        int count = 0;
        for (int i = 0; i < selected.size(); i++) {
            if (selected.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    public Favorite getFavorite(int position) {
        // Null past the end and for a blanked row.
        return position < items.size() ? items.get(position) : null;
    }

    public void removeFavorite(int position) {
        // The size and all other positions stay as they are, and the row is not notified.
        items.set(position, null);
    }

    public boolean isEmpty() {
        // Looks for any non-null row, since blanked rows still count in the size.
        for (Favorite favorite : items) {
            if (favorite != null) {
                return false;
            }
        }
        return true;
    }

    public void update() {
        notifyDataSetChanged();
    }

    /**
     * Keeps the list as it is before a delete, for undo.
     */
    public void saveState() {
        // A shallow copy: restoreState brings back blanked rows, but changes made since to the
        // Favorite objects themselves, such as a new logo, remain.
        saved = new ArrayList<>(items);
    }

    public void restoreState() {
        items = new ArrayList<>(saved);
        notifyDataSetChanged();
    }

    public void saveInstanceState(Bundle out) {
        // The stored JSON holds no blanked rows. The selection is written as the positions whose
        // flag is true, e.g. [1, 4] for the example above.
        List<Favorite> favorites = new ArrayList<>(items);
        favorites.removeAll(Collections.singleton(null));
        out.putString("key_favorites", new Gson().toJson(favorites));
        int[] positions = new int[getSelectedItemCount()];
        for (int i = 0, n = 0; i < selected.size(); i++) {
            if (selected.valueAt(i)) {
                positions[n++] = selected.keyAt(i);
            }
        }
        out.putIntArray("key_selected_items", positions);
        out.putBoolean("key_edit_mode", editMode);
    }

    public void restoreInstanceState(Bundle state) {
        String json = state.getString("key_favorites");
        if (json != null) {
            items = new Gson().fromJson(json, new TypeToken<List<Favorite>>() {
            }.getType());
        }
        // Selection and edit mode are always reset from the bundle, but the list only when JSON
        // was saved. Nothing is notified here.
        selected.clear();
        int[] positions = state.getIntArray("key_selected_items");
        if (positions != null) {
            for (int position : positions) {
                selected.put(position, true);
            }
        }
        editMode = state.getBoolean("key_edit_mode");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // selected.get returns false for a position never touched.
        holder.bind(items.get(position), selected.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;
        private final TextView name;
        private final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            image = Views.find(itemView, R.id.image);
            name = Views.find(itemView, R.id.name);
            check = Views.find(itemView, R.id.check);
            itemView.setOnClickListener(this);
        }

        void bind(Favorite favorite, boolean checked) {
            name.setText(favorite.getName());
            switch (favorite.getType()) {
                // Type 2 is a team: an empty logo asks Callback for one, and the current logo
                // loads meanwhile. Type 3 is a tournament, and any other type loads a small player
                // picture.
                case 2:
                    if (StringUtils.isEmpty(favorite.getLogo())) {
                        callback.updateTeamImage(favorite.getTagId());
                    }
                    imageLoader.loadTeamLogo(favorite.getLogo(), image);
                    break;
                case 3:
                    imageLoader.loadTournamentLogo(favorite.getLogo(), image);
                    break;
                default:
                    imageLoader.loadSmallPlayerLogo(favorite.getLogo(), image);
            }
            check.setVisibility(editMode ? View.VISIBLE : View.GONE);
            check.setChecked(checked);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tap on a row being removed, or on a blanked row, is ignored.
            Favorite favorite = position != RecyclerView.NO_POSITION ? getFavorite(position) : null;
            if (favorite == null) {
                return;
            }
            if (editMode) {
                // Toggles the flag and redraws the row so its check box follows.
                selected.put(position, !selected.get(position));
                notifyItemChanged(position);
                if (editModeListener != null) {
                    editModeListener.onItemSelected();
                }
            } else if (listener != null) {
                listener.onFavoriteItemClick(favorite);
            }
        }
    }
}
