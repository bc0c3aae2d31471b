package ru.pelrorex.ui.views.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll brings the last item within VISIBLE_THRESHOLD
 * rows of the screen. Then it waits for notifyLoadingFinished; restrictLoadMore stops it until
 * refresh.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private boolean loading;
    private boolean restricted;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls check the threshold. While a page is loading or loading is
        // restricted, scrolling does nothing, so each crossing of the threshold asks for one page
        // only.
        if (dy <= 0 || loading || restricted) {
            return;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Example: with 20 items and position 15 the last visible, 15 + 5 >= 20, so the next page
        // is requested.
        if (lastVisible + VISIBLE_THRESHOLD >= layoutManager.getItemCount()) {
            loading = true;
            // The page is raised before the call, so the first request is for page 2. Page 1 is
            // what refresh() starts from.
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);

    public void notifyLoadingFinished() {
        loading = false;
    }

    /**
     * True when the last load brought nothing, so there is no next page.
     */
    public void restrictLoadMore(boolean restricted) {
        this.restricted = restricted;
    }

    /**
     * Starts over from the first page.
     */
    public void refresh() {
        currentPage = 1;
        loading = false;
        restricted = false;
    }
}
