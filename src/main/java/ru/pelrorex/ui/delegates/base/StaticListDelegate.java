/*
 * Drives a single-list screen through its loading states: first-load progress, a filled list,
 * pull-to-refresh and a zero-data panel for errors. The owner calls prepareToLoading,
 * finishLoading or handleError around each load, and onRefresh is triggered both by the swipe
 * gesture and by the zero-data action. Items may arrive before the view exists: finishLoading
 * always stores items and scroll state, but touches views only while viewAttached is true.
 * onViewCreated then picks the first-load or loaded state from the adapter's item count.
 */
package ru.pelrorex.ui.delegates.base;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.manager.content.LoadError;
import ru.pelrorex.ui.adapter.base.BaseItemAdapter;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.ZeroDataView;
import ru.pelrorex.util.ConnectivityUtils;
import ru.pelrorex.util.callbacks.ICallback;

public class StaticListDelegate<T extends Item> extends FragmentDelegate {
    /**
     * When null, no click listener is attached to the adapter.
     */
    @Nullable
    private ICallback<T> onItemPress;

    /**
     * Always invoked with a null argument.
     */
    private ICallback<Void> onRefresh;

    @Nullable
    private LinearLayoutManager lm;

    private RecyclerView list;
    private ProgressView progress;
    private ZeroDataView zeroData;
    private SwipeRefreshLayout swipeRefresh;

    private BaseItemAdapter<T> adapter;
    /**
     * Last scroll state passed to finishLoading, reapplied by finishFirstLoading when the view is
     * recreated.
     */
    private Parcelable layoutManagerState;
    /**
     * True between onViewCreated and onViewDestroyed; guards view work in finishLoading.
     */
    private boolean viewAttached;

    public StaticListDelegate(BaseItemAdapter<T> adapter, ICallback<Void> onRefresh, @Nullable ICallback<T> onItemPress) {
        this.adapter = adapter;
        this.onRefresh = onRefresh;
        this.onItemPress = onItemPress;
    }

    /**
     * swipeRefresh and zeroData may be absent from the layout and are null-checked, while list and
     * progress are used directly.
     */
    @Override
    public void onViewCreated(View v) {
        list = Views.find(v, R.id.list);
        progress = Views.find(v, R.id.progress);
        zeroData = Views.find(v, R.id.zero_data);
        swipeRefresh = Views.find(v, R.id.swipe_refresh);

        if (onItemPress != null) {
            // The item is looked up by position at click time, and a null item is ignored.
            adapter.setOnItemClickListener((view, position, extra) -> {
                T item = adapter.getItem(position);
                if (item != null)
                    onItemPress.handle(item);
            });
        }

        // A new layout manager is created with each view and kept in lm so scroll state can be
        // restored later.
        list.setLayoutManager(lm = new LinearLayoutManager(act));
        list.setAdapter(adapter);

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(() -> {
                // Offline, the refresh spinner is stopped and onRefresh is not called; the swipe
                // stays enabled.
                if (ConnectivityUtils.notConnected(act)) {
                    showNoConnectionSnack();
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                } else {
                    prepareToLoading();
                    onRefresh.handle(null);
                }
            });
        }

        if (zeroData != null) {
            // This first action refreshes without checking connectivity; showZeroData later
            // replaces it with one that does.
            zeroData.setCallback(aVoid -> onRefresh.handle(null));
        }

        setSnackView(list);
        viewAttached = true;
        // Example: returning to the screen with items already in the adapter shows them at once
        // and restores the saved scroll position.
        if (adapter.getItemCount() > 0) {
            finishFirstLoading();
        } else {
            prepareToFirstLoading();
        }
    }

    public void prepareToFirstLoading() {
        ViewUtils.showHide(progress, list, zeroData);
    }

    public void finishFirstLoading() {
        checkAndStopRefresh();
        lm.onRestoreInstanceState(layoutManagerState);
        ViewUtils.showHide(list, progress, zeroData);
    }

    public void prepareToLoading() {
        // While a swipe refresh is running, its own spinner is the indicator, so the full-screen
        // progress is not used.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            ViewUtils.show(swipeRefresh);
        } else {
            ViewUtils.showHide(progress, list, zeroData);
        }
        // The swipe stays disabled until finishLoading or handleError so a second refresh cannot
        // start mid-load.
        if (swipeRefresh != null) swipeRefresh.setEnabled(false);
    }

    public void finishLoading(List<T> items) {
        finishLoading(items, null);
    }

    public void finishLoading(List<T> items, Parcelable layoutManagerState) {
        adapter.setItems(items);
        // Stored even when detached so the next onViewCreated can restore it.
        this.layoutManagerState = layoutManagerState;
        if (swipeRefresh != null) swipeRefresh.setEnabled(true);
        if (viewAttached) {
            checkAndStopRefresh();
            restoreLayoutManagerState(layoutManagerState);
            ViewUtils.showHide(list, progress, zeroData);
        }
    }

    public void checkAndStopRefresh() {
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void restoreLayoutManagerState(Parcelable state) {
        if (lm != null) {
            lm.onRestoreInstanceState(state);
        }
    }

    public void handleError(LoadError error) {
        Logger.error(this, "Caught error " + error);

        if (zeroData == null) {
            Logger.debug(this, "Can't show error to user due to absent zero data view.");
        } else {
            // Read before the refresh is stopped below; it picks the snackbar text for a failed
            // refresh versus a failed load.
            boolean refreshing = swipeRefresh != null && swipeRefresh.isRefreshing();
            int errorMessageRes = refreshing
                    ? R.string.error_refresh_feed
                    : R.string.error_load_more_feed;
            // Example: NO_CONNECTION while refreshing keeps the list and shows the refresh-failed
            // snackbar; without a refresh it shows the zero-data panel with the no-connection
            // text.
            switch (error) {
                case NO_CONNECTION:
                    if (refreshing) {
                        ViewUtils.showHide(list, progress, zeroData);
                        showSnack(errorMessageRes);
                    } else {
                        showZeroData(act.getString(R.string.error_no_connection));
                    }
                    break;
                case UNKNOWN:
                    if (refreshing) {
                        ViewUtils.showHide(list, progress, zeroData);
                        showSnack(errorMessageRes);
                    } else {
                        showZeroData(act.getString(R.string.error_try_later));
                    }
                    break;
            }
            // A failed refresh leaves pull to refresh usable again.
            if (refreshing) swipeRefresh.setEnabled(true);
            checkAndStopRefresh();
        }
    }

    public void showZeroData(String subTitle) {
        // Two-line message: the generic failure text, then the specific reason.
        String msg = act.getString(R.string.error_something_went_wrong).concat("\n").concat(subTitle);
        zeroData.setMessage(msg);
        zeroData.setAction(R.string.action_refresh);
        zeroData.setCallback(new ICallback<Void>() {
            @Override
            public void handle(Void argument) {
                // A tap while offline does nothing, so the panel stays in place.
                if (!ConnectivityUtils.notConnected(act)) {
                    onRefresh.handle(null);
                }
            }
        });
        displayZeroData();
    }

    private void displayZeroData() {
        // With the panel shown, the swipe is disabled and retry goes only through the panel's
        // action.
        if (swipeRefresh != null) swipeRefresh.setEnabled(false);
        ViewUtils.showHide(zeroData, list, progress);
    }

    @Override
    public void showNoConnectionSnack() {
        showSnack(R.string.error_no_connection);
    }

    @Override
    public void onViewDestroyed() {
        // Only view references are cleared; adapter, callbacks and layoutManagerState survive so
        // data outlives the view.
        lm = null;
        list = null;
        progress = null;
        zeroData = null;
        swipeRefresh = null;
        viewAttached = false;
    }
}
