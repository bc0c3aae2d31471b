/*
 * Shows the favorites of one category in a RecyclerView, switching between a loading view, an
 * empty view and the list, and lets the user delete entries in an action-mode edit mode with an
 * undo snackbar. The first load happens in onStart: it runs LoadFavoritesTask on the executor, and
 * the result returns through onEventMainThread to fill the adapter. Team images are requested by
 * the adapter through adapterCallback, which starts at most one UpdateFavoriteTeamImageTask per
 * tagId. Deleted entries leave the adapter at once, but they are removed from storage only when
 * the snackbar is dismissed without undo. On recreation the bundle kept by onCreateView is
 * replayed by init, so init must run after onCreateView.
 */
package ru.pelrorex.ui.fragments.favorites;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Property;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.task.fav.LoadFavoritesTask;
import ru.pelrorex.task.fav.UpdateFavoriteTeamImageTask;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.activities.base.BaseActivity;
import ru.pelrorex.ui.adapter.favorites.FavoritesListAdapter;
import ru.pelrorex.ui.fragments.base.EventSupportFragment;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.graphics.SimpleListDividerDecorator;
import ru.pelrorex.ui.util.ViewUtils;

public class FavoritesListFragment extends EventSupportFragment {
    /**
     * A task is taken from the provider for each run, not reused; withParams sets its category or
     * tag id before it is executed.
     */
    @Inject protected Provider<LoadFavoritesTask> loadFavoritesTasks;
    @Inject protected Provider<UpdateFavoriteTeamImageTask> updateTeamImageTasks;

    @Inject protected ImageLoader imageLoader;
    @Inject protected FavoritesManager favManager;
    @Inject protected AsyncFavManager asyncFavManager;

    private View vZeroData;
    private View vLoading;
    private RecyclerView rvFavorites;

    private FavoritesListAdapter adapter;
    private Snackbar editModeDeleteSnackbar;

    /**
     * Kept from onCreateView so that onStart can skip the first load and restoreInstanceState can
     * replay the saved views, adapter and edit mode later.
     */
    private Bundle savedInstanceState;
    private long categoryId;
    private Listener listener;

    /**
     * Holds the tagIds whose image update has already started. It is created on the first request,
     * and nothing shown here clears it.
     */
    protected Set<Long> updateTeamImageRequests;

    public interface Listener {
        void onStart();
        void onEditModeFinished();
        void onEditModeStarted();
    }

    /**
     * The listener is used here at once and again in edit mode, so it must not be null. When there
     * is saved state, restoreInstanceState needs the views and adapter built in onCreateView.
     */
    public void init(Listener listener) {
        this.listener = listener;
        listener.onStart();
        restoreInstanceState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // If the argument is missing, the fragment falls back to the football category. The
        // arguments bundle itself must be set.
        categoryId = getArguments().getLong("arg_selected_category", Categories.FOOTBALL.id);
        View view = inflater.inflate(R.layout.fragment_favorites_list, container, false);
        vZeroData = view.findViewById(R.id.zero_data);
        vLoading = view.findViewById(R.id.loading);
        rvFavorites = (RecyclerView) view.findViewById(R.id.favorites);

        Drawable listDivider = ContextCompat.getDrawable(getContext(), R.drawable.list_divider);
        rvFavorites.addItemDecoration(new SimpleListDividerDecorator(listDivider, true));
        rvFavorites.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvFavorites.setLayoutManager(llm);

        adapter = new FavoritesListAdapter(categoryId, adapterCallback, imageLoader);
        rvFavorites.setAdapter(adapter);
        adapter.setListener(new FavoritesListAdapter.Listener() {
            @Override
            public void onFavoriteItemClick(Favorite favorite) {
                Context context = getContext();
                Intent intent = null;

                // 2 = team, 3 = tournament, 4 = player
                switch (favorite.getType()) {
                    // Teams and players open by tag id, while tournaments open by object id. For
                    // any other type the intent stays null, so the click does nothing.
                    case 2:
                        intent = TeamActivity.newIntent(context, favorite.getTagId());
                        break;
                    case 3:
                        intent = TournamentActivity.newIntent(context, favorite.getObjectId());
                        break;
                    case 4:
                        intent = PlayerActivity.newIntent(context, favorite.getTagId());
                        break;
                }

                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list loads only on a fresh creation. After recreation, restoreInstanceState restores
        // the view state instead.
        if (savedInstanceState == null) {
            refreshList();
        }
    }

    private void refreshList() {
        // If the category has favorites, the loading view shows while the tasks run. Otherwise the
        // zero-data view shows and the edit menu is hidden.
        if (favManager.hasFavorites(categoryId)) {
            ViewUtils.showHide(vLoading, vZeroData, rvFavorites);
            getItems();
        } else {
            ViewUtils.showHide(vZeroData, vLoading, rvFavorites);
            setHasOptionsMenu(false);
        }
    }

    private void getItems() {
        Log.d("sportsru", "Loading favorites with category " + categoryId);
        // The task runs off the UI thread. Its result comes back in
        // onEventMainThread(LoadFavoritesTask.Event).
        executor.execute(loadFavoritesTasks.get().withParams(categoryId));
    }

    public void onEventMainThread(LoadFavoritesTask.Event event) {
        // The list becomes visible and the edit menu is turned on only after the loaded favorites
        // arrive.
        ViewUtils.showHide(rvFavorites, vZeroData, vLoading);
        setHasOptionsMenu(true);
        adapter.setFavorites(event.getValue());
    }

    public void onEventMainThread(UpdateFavoriteTeamImageTask.Event event) {
        if (!event.isError()) {
            // Failed events are ignored. The tagId stays in updateTeamImageRequests, so that image
            // is not asked for again.
            adapter.updateTeamImage(event.tagId, event.getValue());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_favorites, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit item is handled here, and every other item goes to the superclass.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.edit:
                startEditMode(true);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * newEditMode is true when the user starts editing from the menu. It is false when edit mode
     * resumes after recreation, so prepareEditMode is skipped and the adapter state restored from
     * the bundle is kept.
     */
    private void startEditMode(final boolean newEditMode) {
        getToolbarActivity().getToolbar().startActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(final ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_favorites_action_mode, menu);
                // The title starts at zero selected. The EditModeListener below updates it on each
                // selection.
                mode.setTitle(getResources().getQuantityString(R.plurals.x_items_selected, 0, 0));
                listener.onEditModeStarted();
                ((BaseActivity) getActivity()).setActionMode(mode);

                adapter.setEditModeEnabled(true);
                if (newEditMode) {
                    adapter.prepareEditMode();
                }
                adapter.notifyDataSetChanged();
                adapter.setEditModeListener(new FavoritesListAdapter.EditModeListener() {
                    @Override
                    public void onItemSelected() {
                        int count = adapter.getSelectedItemCount();
                        mode.setTitle(getResources().getQuantityString(R.plurals.x_items_selected, count, count));
                    }
                });

                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the action mode that the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                boolean handled = false;
                switch (item.getItemId()) {
                    case R.id.delete:

                        // The adapter state is saved before any removal, so the snackbar's undo
                        // can bring it back with restoreState.
                        adapter.saveState();
                        List<Favorite> favoritesToRemove = new ArrayList<>();
                        SparseBooleanArray selectedItems = adapter.getSelectedItems();

                        // Only keys whose value is true count as selected, and positions with no
                        // favorite are skipped.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            int position = selectedItems.keyAt(i);
                            boolean selected = selectedItems.get(position);
                            if (selected) {
                                Favorite favorite = adapter.getFavorite(position);
                                if (favorite != null) {
                                    favoritesToRemove.add(favorite);
                                    adapter.removeFavorite(position);
                                }
                            }
                        }

                        // The snackbar appears only when something was removed. Otherwise
                        // editModeDeleteSnackbar stays null, and onDestroyActionMode tells the
                        // listener right away.
                        if (favoritesToRemove.size() != 0) {
                            showDeleteSnackbar(favoritesToRemove);
                        }

                        // Finishing the mode calls onDestroyActionMode. The snackbar has already
                        // been set by then, so the listener's onEditModeFinished waits until the
                        // snackbar is dismissed.
                        mode.finish();
                        handled = true;
                        break;
                }
                return handled;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                adapter.setEditModeEnabled(false);
                // If the deletion emptied the list, the zero-data view shows and the edit menu is
                // hidden.
                if (adapter.isEmpty()) {
                    ViewUtils.showHide(vZeroData, vLoading, rvFavorites);
                    setHasOptionsMenu(false);
                } else {
                    adapter.update();
                }

                // While a delete snackbar is pending, onEditModeFinished is left to its
                // onDismissed callback.
                if (editModeDeleteSnackbar == null) {
                    listener.onEditModeFinished();
                }

                ((BaseActivity) getActivity()).setActionMode(null);
            }
        });
    }

    private void showDeleteSnackbar(final List<Favorite> favoritesToRemove) {
        // The count comes from the adapter's selection, read before the action mode finishes.
        int deletedItemCount = adapter.getSelectedItemCount();
        String snack = getResources().getQuantityString(R.plurals.x_items_deleted, deletedItemCount, deletedItemCount);
        editModeDeleteSnackbar = Snackbar.make(rvFavorites, snack, Snackbar.LENGTH_SHORT);
        editModeDeleteSnackbar.setActionTextColor(ContextCompat.getColorStateList(getContext(), R.color.sel_accent_accent))
                .setAction(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the deletion emptied the list, undo brings the list view and edit
                        // menu back before the items are restored.
                        if (adapter.isEmpty()) {
                            ViewUtils.showHide(rvFavorites, vZeroData, vLoading);
                            setHasOptionsMenu(true);
                        }

                        adapter.restoreState();
                        // marks the deletion as undone for onDismissed
                        editModeDeleteSnackbar.getView().setTag(true);
                    }
                })
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // The tag is true only if undo was pressed, and null otherwise.
                        Object undoTag = snackbar.getView().getTag();
                        // The count is read before any removal is queued. For example, with 5
                        // stored and 2 deleted, 3 is tracked; if undo was pressed, 0 are removed
                        // and 5 is tracked.
                        long favoritesCountBeforeRemove = favManager.getFavoritesCount(categoryId);
                        int removed = 0;

                        if (undoTag == null || !((Boolean) undoTag)) {
                            for (Favorite favorite : favoritesToRemove) {
                                // Favorites are deleted from storage only here, after the snackbar
                                // closes without undo.
                                asyncFavManager.remove(favorite);
                                removed++;
                            }
                        }

                        analytics.trackProperty(Property.FAVORITES_COUNT, favoritesCountBeforeRemove - removed);

                        // Clearing the field lets the next edit session's onDestroyActionMode tell
                        // the listener directly.
                        editModeDeleteSnackbar = null;
                        listener.onEditModeFinished();
                    }
                })
                .show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_edit_mode", adapter.isEditMode());
        adapter.saveInstanceState(outState);

        // All three calls write the same key, so if more than one view were visible the last one
        // would win. If none is visible, the key is absent and restore leaves the views as they
        // are.
        saveShowViewType(outState, vLoading, ShowViewType.LOADING);
        saveShowViewType(outState, vZeroData, ShowViewType.ZERO_DATA);
        saveShowViewType(outState, rvFavorites, ShowViewType.MAIN_CONTENT);
    }

    private void saveShowViewType(final Bundle out, final View v, final ShowViewType type) {
        if (v.getVisibility() == View.VISIBLE) {
            out.putSerializable("key_show_view_type", type);
        }
    }

    /**
     * This runs through init. It does nothing on a fresh creation, because savedInstanceState is
     * then null.
     */
    public void restoreInstanceState() {
        if (savedInstanceState != null) {

            ShowViewType type = (ShowViewType) savedInstanceState.getSerializable("key_show_view_type");
            if (type != null) {
                switch (type) {
                    case LOADING:
                        ViewUtils.showHide(vLoading, vZeroData, rvFavorites);
                        setHasOptionsMenu(false);
                        break;
                    case ZERO_DATA:
                        ViewUtils.showHide(vZeroData, rvFavorites, vLoading);
                        setHasOptionsMenu(false);
                        break;
                    case MAIN_CONTENT:
                        ViewUtils.showHide(rvFavorites, vZeroData, vLoading);
                        setHasOptionsMenu(true);
                        break;
                }
            }

            adapter.restoreInstanceState(savedInstanceState);
            // The adapter's restored edit flag decides whether edit mode resumes, with newEditMode
            // false so the restored selection is kept.
            if (adapter.isEditMode()) {
                startEditMode(false);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroy() {
        setHasOptionsMenu(false);
        super.onDestroy();
    }

    /**
     * Records which of the three views was visible when state was saved.
     */
    private enum ShowViewType {
        LOADING, ZERO_DATA, MAIN_CONTENT
    }

    /**
     * Built with the fragment, so it exists before onCreateView hands it to the adapter.
     */
    private FavoritesListAdapter.Callback adapterCallback = new FavoritesListAdapter.Callback() {
        @Override
        public void updateTeamImage(long tagId) {
            if (updateTeamImageRequests == null) {
                updateTeamImageRequests = new HashSet<>();
            }

            // If two rows share tagId 7, only the first request starts a task, and later requests
            // are ignored.
            if (!updateTeamImageRequests.contains(tagId)) {
                executor.execute(updateTeamImageTasks.get().withParams(tagId));
                updateTeamImageRequests.add(tagId);
            }
        }
    };
}
