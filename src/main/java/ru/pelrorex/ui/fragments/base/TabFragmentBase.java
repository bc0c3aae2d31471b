package ru.pelrorex.ui.fragments.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.ui.items.match.BaseMatchItem;
import ru.pelrorex.ui.util.Views;

/**
 * A page of a tag screen: one list, loaded by executeRequest when the page's first view is made;
 * a view made again shows what the adapter holds.
 */
public abstract class TabFragmentBase extends ZeroDataFragment {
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
        boolean favorite = !item.isFavorite();
        if (favorite) {
            favManager.add(FavoriteFactory.newInstance(item.getMatch()));
        } else {
            favManager.remove(FavoriteFactory.newInstance(item.getMatch()));
        }
        item.setFavorite(favorite);
        item.setAnimateStar(true);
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
        executeRequest(false);
    }

    @Override
    public void onRefresh() {
        executeRequest(true);
    }
}
