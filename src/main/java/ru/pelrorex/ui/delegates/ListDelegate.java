/*
 * Drives a fragment's RecyclerView through its load states, showing one of a progress view, the
 * list or a zero-data view, with pull to refresh and endless paging. onViewCreated binds the
 * views, wraps the item adapter in a MoPub ad adapter when ads are on, and wires the scroll,
 * refresh and click listeners, which pass requests to the owner through the injected ICallbacks.
 * Results come back through the ContentSubscriber from subscriber(), which routes them to
 * finishLoading, finishLoadingMore or handleError. Those methods reset the footer, the scroll
 * listener's loading lock and the swipe-refresh state. onViewDestroyed drops every view reference,
 * so the view-based methods expect onViewCreated to have run.
 */
package ru.pelrorex.ui.delegates;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.ads.ShowAdHolder;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.manager.content.ContentSubscriber;
import ru.pelrorex.manager.content.LoadError;
import ru.pelrorex.ui.adapter.base.EndlessItemAdapter;
import ru.pelrorex.ui.delegates.base.FragmentDelegate;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.ZeroDataView;
import ru.pelrorex.ui.views.listeners.EndlessRecyclerOnScrollListener;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.ConnectivityUtils;
import ru.pelrorex.util.callbacks.ICallback;

/**
 * T is the adapter's item type; subscriber() casts every received list to List<T> without a check.
 */
public class ListDelegate<T extends Item> extends FragmentDelegate {
    private EndlessItemAdapter<T> adapter;
    private RecyclerView list;
    private SwipeRefreshLayout swipeRefresh;
    private ZeroDataView zeroData;
    private ShowAdHolder showAd;
    /**
     * Created only when showAd is on during view creation and null otherwise, so each use checks
     * both showAd and null.
     */
    private MoPubRecyclerAdapter moPubAdapter;
    private ICallback<Void> onRefresh;
    private ICallback<T> onItemPress;
    ICallback<Void> onLoadMore;
    /**
     * Assigned in onViewCreated; prepareToLoading, finishLoadingMore and a load-more handleError
     * all use it.
     */
    EndlessRecyclerOnScrollListener scroll;
    private ProgressView progress;
    private LinearLayoutManager lm;
    private String moPubId;
    // признак того что view для этого фрагмента создана
    private boolean viewAttached;

    /**
     * Layout resource for an ad row; getAdsBinder maps views inside it.
     */
    private int adsItemView;

    public ListDelegate(EndlessItemAdapter<T> adapter, ShowAdHolder showAd, int adsItemView, String moPubId,
                        ICallback<Void> onRefresh, ICallback<Void> onLoadMore, ICallback<T> onItemPress) {
        this.showAd = showAd;
        this.adapter = adapter;
        this.moPubId = moPubId;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.onItemPress = onItemPress;
        this.adsItemView = adsItemView;
    }

    @Override
    public void onViewCreated(View v) {
        list = Views.find(v, R.id.list);
        progress = Views.find(v, R.id.progress);
        zeroData = Views.find(v, R.id.zero_data);
        swipeRefresh = Views.find(v, R.id.swipe_refresh);

        // The wrapper takes the same item adapter, so the item adapter stays the single source of
        // data.
        if (showAd.get()) {
            moPubAdapter = new MoPubRecyclerAdapter(act, this.adapter);
            moPubAdapter.registerAdRenderer(getAdRenderer());
        }

        if (onItemPress != null) {
            // Click positions are in the displayed adapter's space, which counts ad rows, so they
            // are mapped back before the lookup. Clicks are ignored while a pull refresh runs,
            // because the list is about to be replaced.
            adapter.setOnItemClickListener((view, position, id) -> {
                if (!isRefreshing()) {
                    int originalPosition = getOriginalPosition(position);
                    T item = adapter.getItem(originalPosition);
                    if (item != null) onItemPress.handle(item);
                }
            });
        }

        lm = new LinearLayoutManager(act);
        list.setLayoutManager(lm);
        list.setAdapter(showAd.get() && moPubAdapter != null ? moPubAdapter : adapter);
        list.addOnScrollListener(scroll = new EndlessRecyclerOnScrollListener(lm) {
            @Override
            public void onLoadMore(int currentPage) {
                // без сети снимаем блокировку загрузки с задержкой
                if (ConnectivityUtils.notConnected(act)) {
                    noConnectionSnack();
                    // Releasing the lock after 2000 ms rather than at once spaces out repeated
                    // no-connection snacks while the user keeps scrolling offline.
                    new Handler().postDelayed(() -> scroll.notifyLoadingFinished(), 2000);
                } else {
                    // The footer goes up before the owner is asked for the page, and
                    // finishLoadingMore or handleError takes it down.
                    prepareToLoadingMore();
                    ListDelegate.this.onLoadMore.handle(null);
                }
            }
        });

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(() -> {
                if (ConnectivityUtils.notConnected(act)) {
                    noConnectionSnack();
                    // No result will arrive offline to stop the spinner, so it is stopped here.
                    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
                } else {
                    // The swipe spinner is already running here, so prepareToLoading keeps the
                    // list visible instead of switching to the progress view.
                    prepareToLoading();
                    ListDelegate.this.onRefresh.handle(null);
                }
            });
        }

        // Default retry with no connectivity check; showZeroData, showPersonalFeedZeroData and
        // noCommentsZeroData replace it.
        zeroData.setCallback(aVoid -> ListDelegate.this.onRefresh.handle(null));
        setSnackView(list);
        // Set before the cached-data check, so a later finishLoading updates visibility.
        viewAttached = true;

        // проверим, есть ли закешированные данные к примеру по возврату сохраненного состояния
        if (adapter.getItemCount() > 0) {
            // For example, an adapter restored with 5 items skips the progress screen and shows
            // the list at once.
            finishFirstLoading();
        } else {
            prepareToFirstLoading();
        }
    }

    /**
     * Needs a live view, since lm and list come from onViewCreated.
     */
    public void onTextSizeChanged() {
        // Get index of visible item
        int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();

        // Get its top view
        View firstVisibleItem = lm.getChildAt(0);
        // Detaching and reattaching makes the list lay out its rows again, so they pick up the new
        // text size. At position 0 no offset is restored, so a partly scrolled first row returns
        // to its top.
        list.setAdapter(null);
        // The same adapter as in onViewCreated, so ad rows stay and positions still map through it.
        list.setAdapter(showAd.get() && moPubAdapter != null ? moPubAdapter : adapter);
        // If there is such view and its index is different from first item
        if (firstVisibleItemPosition > 0 && firstVisibleItem != null) {
            // Get its top offset
            int yOffset = firstVisibleItem.getTop();
            // Now scroll to that item
            lm.scrollToPositionWithOffset(firstVisibleItemPosition, yOffset);
        }
    }

    public void refreshProgressIndicator(long selectedCategoryId) {
        // progress is null after onViewDestroyed, so the call is then ignored.
        if (progress != null) progress.setStyle(selectedCategoryId);
    }

    /**
     * Takes a displayed position; a mapped index outside the adapter's range gives null, for
     * example index 10 when there are 10 items.
     */
    public T getItem(int position) {
        int originalPosition = getOriginalPosition(position);
        return originalPosition >= 0 && originalPosition < adapter.getItemCount() ? adapter.getItem(originalPosition) : null;
    }

    private int getOriginalPosition(int position) {
        // Without the ad wrapper, displayed and adapter positions are the same.
        return showAd.get() && moPubAdapter != null ? moPubAdapter.getOriginalPosition(position) : position;
    }

    private MoPubStaticNativeAdRenderer getAdRenderer() {
        return new MoPubStaticNativeAdRenderer(getAdsBinder());
    }

    private ViewBinder getAdsBinder() {
        // Binds the ad's text, title, icon, main image, call-to-action and privacy icon to views
        // in the adsItemView layout.
        return new ViewBinder.Builder(adsItemView)
                .textId(R.id.text)
                .titleId(R.id.title)
                .iconImageId(R.id.icon)
                .mainImageId(R.id.image)
                .callToActionId(R.id.action)
                .privacyInformationIconImageId(R.id.privacy_information_icon)
                .build();
    }

    public void prepareToFirstLoading() {
        // In each showHide call here the first view is shown and the rest hidden.
        ViewUtils.showHide(progress, list, zeroData);
    }

    public void finishFirstLoading() {
        checkAndStopRefresh();
        ViewUtils.showHide(list, progress, zeroData);
    }

    public void prepareToLoading() {
        // Resets the paging listener for a new first page, and the list jumps back to the top.
        scroll.refresh();
        list.scrollToPosition(0);

        // A pull refresh keeps the list on screen under its spinner; any other reload shows the
        // full-screen progress.
        if (isRefreshing()) {
            ViewUtils.show(swipeRefresh);
        } else {
            ViewUtils.showHide(progress, list, zeroData);
        }
        // блокируем pull to refresh
        if (swipeRefresh != null) swipeRefresh.setEnabled(false);
    }

    public void prepareToLoadingMore() {
        // Posting keeps the adapter change out of the scroll callback that started the load, which
        // RecyclerView warns against.
        list.post(() -> adapter.showLoadMoreFooter(true));
    }

    public void finishLoading(List<T> items) {
        // Items are set even with no view attached, so onViewCreated finds them as cached data
        // when the view returns.
        adapter.setItems(items);
        // Ads are requested again after each replace, so placements follow the new content.
        if (showAd.get() && moPubAdapter != null) moPubAdapter.loadAds(moPubId);

        // разлочим pull to refresh
        if (swipeRefresh != null) swipeRefresh.setEnabled(true);

        // Views are null after onViewDestroyed, so visibility changes only while they exist.
        if (viewAttached) {
            checkAndStopRefresh();
            ViewUtils.showHide(list, progress, zeroData);
        }
    }

    public void finishLoadingMore(List<T> items) {
        // An empty or null page stops further load-more requests.
        scroll.restrictLoadMore(CollectionUtils.isEmpty(items));
        adapter.addItems(items);
        adapter.showLoadMoreFooter(false);
        if (showAd.get() && moPubAdapter != null) moPubAdapter.loadAds(moPubId);
        // Done last, so the next scroll can ask for another page only after the items are in.
        scroll.notifyLoadingFinished();
    }

    /**
     * Hands this list the content manager's results for cacheType. The manager is shared, so the
     * results of other cache types reach the subscriber too and are left out; a result of a
     * load-more request is appended, any other replaces the list.
     */
    public ContentSubscriber subscriber(final CacheType cacheType) {
        return new ContentSubscriber() {
            @Override
            @SuppressWarnings("unchecked")
            public void receiveItems(CacheType type, List<Item> items, boolean updateLoaded) {
                // == compares the references, and results for any other type are dropped.
                if (type == cacheType) {
                    if (updateLoaded) {
                        finishLoadingMore((List<T>) items);
                    } else {
                        finishLoading((List<T>) items);
                    }
                }
            }

            @Override
            public void handleError(CacheType type, LoadError error, boolean updateLoaded) {
                if (type == cacheType) {
                    ListDelegate.this.handleError(error, updateLoaded);
                }
            }
        };
    }

    /**
     * Does nothing unless a swipe spinner is running.
     */
    public void checkAndStopRefresh() {
        if (isRefreshing()) swipeRefresh.setRefreshing(false);
    }

    private boolean isRefreshing() {
        return swipeRefresh != null && swipeRefresh.isRefreshing();
    }


    public void handleError(LoadError error, boolean loadMore) {
        Logger.error(this, "Caught error " + error);

        // A snack is used when content is already on screen, during a pull refresh or a page load.
        // A failed first load shows zero data instead: offline, NO_CONNECTION gives the generic
        // error line plus the no-connection text.
        boolean showSnack = isRefreshing() || loadMore;
        // A page load that fails during a refresh gets the refresh message.
        int snackMsg = isRefreshing() ? R.string.error_refresh_feed : R.string.error_load_more_feed;
        // Any other error value skips straight to the cleanup below.
        switch (error) {
            case NO_PERSONAL_FEED_AVAILABLE:
                if (showSnack) {
                    ViewUtils.showHide(list, progress, zeroData);
                    showSnack(snackMsg);
                } else {
                    showPersonalFeedZeroData();
                }
                break;
            case NO_CONNECTION:
                if (showSnack) {
                    ViewUtils.showHide(list, progress, zeroData);
                    showSnack(snackMsg);
                } else {
                    showZeroData(act.getString(R.string.error_no_connection));
                }
                break;
            case UNKNOWN:
                if (showSnack) {
                    ViewUtils.showHide(list, progress, zeroData);
                    showSnack(snackMsg);
                } else {
                    showZeroData(act.getString(R.string.error_try_later));
                }
                break;
        }

        // A failed page lets the next scroll ask for it again, and a failed refresh leaves pull to
        // refresh usable.
        if (loadMore) {
            adapter.showLoadMoreFooter(false);
            scroll.notifyLoadingFinished();
        }
        // The zero-data paths leave pull to refresh disabled through displayZeroData; only the
        // snack path turns it back on.
        if (showSnack && swipeRefresh != null) swipeRefresh.setEnabled(true);
        checkAndStopRefresh();
    }

    public void showZeroData(String subTitle) {
        // The message is the generic error line, a newline, then subTitle.
        String msg = act.getString(R.string.error_something_went_wrong).concat("\n").concat(subTitle);
        zeroData.setMessage(msg);
        zeroData.setAction(R.string.action_refresh);
        // Replaces the earlier callback; a tap while offline does nothing.
        zeroData.setCallback(aVoid -> {
            if (!ConnectivityUtils.notConnected(act)) ListDelegate.this.onRefresh.handle(null);
        });
        displayZeroData();
    }

    public void showPersonalFeedZeroData() {
        zeroData.setMessage(act.getString(R.string.error_no_personal_feed_available));
        // The action button is cleared, but a tap still retries when connected.
        zeroData.clearAction();
        zeroData.setCallback(aVoid -> {
            if (!ConnectivityUtils.notConnected(act)) ListDelegate.this.onRefresh.handle(null);
        });
        displayZeroData();
    }

    public void noCommentsZeroData(ICallback<Void> addCommentCallback) {
        zeroData.setMessage(R.string.error_no_comments);
        zeroData.setAction(R.string.action_add_comment);
        zeroData.setCallback(aVoid -> {
            // Adding a comment needs the network, so offline taps get a snack instead.
            if (ConnectivityUtils.notConnected(act)) showSnack(R.string.error_no_connection);
            else addCommentCallback.handle(null);
        });
        displayZeroData();
    }

    private void displayZeroData() {
        // Pull to refresh stays off while zero data is shown; the zero-data action is the way to
        // retry.
        if (swipeRefresh != null) swipeRefresh.setEnabled(false);
        ViewUtils.showHide(zeroData, list, progress);
    }

    public void noConnectionSnack() {
        showSnack(R.string.error_no_connection);
    }

    @Override
    public void onViewDestroyed() {
        // Of the view-based methods, only finishLoading checks viewAttached; the others expect
        // views set by onViewCreated.
        list = null;
        progress = null;
        zeroData = null;
        swipeRefresh = null;
        viewAttached = false;
    }
}
