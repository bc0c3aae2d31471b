package ru.pelrorex.ui.fragments.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.tribuna.ua.R;

import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.adapter.CalendarAdapter;
import ru.pelrorex.ui.delegates.CalendarDelegate;
import ru.pelrorex.ui.items.match.BaseMatchItem;
import ru.pelrorex.ui.selector.Selector;
import ru.pelrorex.ui.util.Views;

/**
 * A page of a tag screen: one list, loaded by executeRequest when the page's first view is made;
 * a view made again shows what the adapter holds.
 */
public abstract class TabFragmentBase extends ZeroDataFragment {
    /**
     * Kept so the swipe layout of every view made gets the setting, even when set before a view
     * exists.
     */
    private boolean hasSwipeToRefresh = true;

    public abstract int getTitleResId();

    public abstract int getTabId();

    /**
     * Null while the page cannot name its screen yet.
     */
    public abstract String getScreenName();

    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * @param refresh true for a pull to refresh, which shows its own spinner
     */
    protected abstract void executeRequest(boolean refresh);

    /**
     * The star of a match row: follows the match or leaves it, and marks the row, its star animated.
     */
    protected static void switchFavorite(AsyncFavManager favManager, BaseMatchItem item) {
        // The row is marked at once, without waiting for favManager.
        boolean favorite = !item.isFavorite();
        if (favorite) {
            favManager.add(FavoriteFactory.newInstance(item.getMatch()));
        } else {
            favManager.remove(FavoriteFactory.newInstance(item.getMatch()));
        }
        item.setFavorite(favorite);
        // The caller redraws the row; onSubscribeButtonClick notifies the adapter.
        item.setAnimateStar(true);
    }

    /**
     * The calendar icon of a match row: once the calendar permission is granted, puts the match into
     * the device calendar or takes it out, marks the row and redraws the list.
     */
    protected void toggleCalendarEvent(CalendarDelegate calendarDelegate, BaseMatchItem item, Runnable redraw) {
        // Nothing happens when the permission is refused.
        withCalendarPermission(() -> {
            // toggleEvent answers whether the match now has a calendar event.
            item.setHasCalendarEvent(calendarDelegate.toggleEvent(item.getMatch()));
            redraw.run();
        });
    }

    /**
     * The rows of a season calendar, the page's adapter: its header holds the season selector, a row
     * opens its match, its star follows the match and its calendar icon puts it into the calendar.
     */
    protected CalendarAdapter.Callback seasonCalendarCallback(Selector seasonSelector, AsyncFavManager favManager,
                                                             CalendarDelegate calendarDelegate) {
        return new CalendarAdapter.Callback() {
            @Override
            public void bindHeader(View header, int viewType) {
                seasonSelector.bind((Spinner) Views.find(header, R.id.spinner0));
                // INVISIBLE rather than GONE, so the header keeps its layout.
                header.findViewById(R.id.spinner1_group).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onMatchClick(int position) {
                Activity activity = getActivity();
                // The activity is null once the fragment is detached.
                if (activity != null) {
                    activity.startActivity(MatchActivity.newIntent(activity, adapter().getItem(position).getId()));
                }
            }

            @Override
            public void onSubscribeButtonClick(int position) {
                switchFavorite(favManager, (BaseMatchItem) adapter().getItem(position));
                adapter().notifyItemChanged(position);
            }

            @Override
            public void onCalendarIconClick(int position) {
                toggleCalendarEvent(calendarDelegate, (BaseMatchItem) adapter().getItem(position),
                        () -> adapter().notifyItemChanged(position));
            }

            private CalendarAdapter adapter() {
                // getAdapter must return a CalendarAdapter for this callback.
                return (CalendarAdapter) getAdapter();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeRefreshLayout swipeRefresh = Views.find(view, R.id.swipe_refresh_layout);
        swipeRefresh.setEnabled(hasSwipeToRefresh);

        RecyclerView list = Views.find(view, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(getAdapter());

        // The first view loads. A view made again with rows hides the progress, since no load is
        // started.
        if (!isViewRecreated()) {
            executeRequest(false);
        } else if (getAdapter().getItemCount() > 0) {
            hideProgress();
        }
    }

    @Override
    protected void setHasSwipeToRefresh(boolean value) {
        super.setHasSwipeToRefresh(value);
        hasSwipeToRefresh = value;
    }

    @Override
    protected void reload() {
        // Retry from the zero data stub: full progress, no swipe spinner.
        executeRequest(false);
    }

    @Override
    public void onRefresh() {
        executeRequest(true);
    }
}
