/*
 * Drives EndlessRecyclerOnScrollListener with a LinearLayoutManager that reports 20 items and a
 * last visible position set by the test, calling onScrolled directly with a null RecyclerView. The
 * pages passed to onLoadMore are recorded to check when a next page is asked for, and how
 * notifyLoadingFinished, restrictLoadMore and refresh change that.
 */
package ru.pelrorex.ui.views.listeners;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.RobolectricBase;

public class EndlessRecyclerOnScrollListenerTest extends RobolectricBase {
    /**
     * Read by the overridden findLastVisibleItemPosition, so each onScrolled call sees the value
     * set just before it.
     */
    private int lastVisible;

    @Test
    public void asksForTheNextPageOnceWhenADownScrollNearsTheEnd() {
        LinearLayoutManager layout = new LinearLayoutManager(RuntimeEnvironment.getApplication()) {
            @Override
            public int findLastVisibleItemPosition() {
                return lastVisible;
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        };
        List<Integer> pages = new ArrayList<>();
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(layout) {
            @Override
            public void onLoadMore(int currentPage) {
                pages.add(currentPage);
            }
        };

        // 20 items: the last visible one must come within 5 of the end
        lastVisible = 14;
        // Position 14 with dy 10 is not yet close enough. Position 15 is close enough, but dy -10
        // is an upward scroll, so the list stays empty.
        listener.onScrolled(null, 0, 10);
        lastVisible = 15;
        listener.onScrolled(null, 0, -10);
        assertEquals(List.of(), pages);
        // Two downward scrolls at 15 ask only once, for page 2; while that load is unfinished, the
        // second call adds nothing.
        listener.onScrolled(null, 0, 10);
        listener.onScrolled(null, 0, 10);
        assertEquals(List.of(2), pages);

        // notifyLoadingFinished ends the load, so the next downward scroll asks for page 3.
        listener.notifyLoadingFinished();
        listener.onScrolled(null, 0, 10);
        assertEquals(List.of(2, 3), pages);

        listener.notifyLoadingFinished();
        // With load-more restricted, a downward scroll near the end asks for nothing.
        listener.restrictLoadMore(true);
        listener.onScrolled(null, 0, 10);
        assertEquals(List.of(2, 3), pages);

        // After refresh the page count starts over and the restriction no longer blocks, so the
        // next request is page 2 again.
        listener.refresh();
        listener.onScrolled(null, 0, 10);
        assertEquals(List.of(2, 3, 2), pages);
    }
}
