/*
 * Loads two lists for the chosen sport in parallel, popular tournaments and all tournaments, and
 * shows them as one list once both have answered. load resets both results and the failure flag,
 * then starts both tasks. Each event handler stores its part and calls onLoaded. onLoaded waits
 * until both parts are in or one has failed. An error or an empty result shows a stub that is
 * inflated only when first needed; the stub's retry calls load again. Switching the sport,
 * pull-to-refresh and stub retry all go through load.
 */
package ru.pelrorex.ui.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.Category;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.FactManager;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.task.stats.PopularItemsTask;
import ru.pelrorex.task.stats.StatsItemsTask;
import ru.pelrorex.ui.activities.TournamentActivity;
import ru.pelrorex.ui.adapter.stats.TournamentsAdapter;
import ru.pelrorex.ui.fragments.base.CategoriesFragment;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.StubView;
import ru.pelrorex.ui.views.ZeroView;

/**
 * The tournaments of the sport chosen in the toolbar, the popular ones first, then the national
 * ones by country and the international ones; a tournament opens its page.
 */
public class StatisticsFragment extends CategoriesFragment {
    @Inject protected Provider<PopularItemsTask> popularTasks;
    @Inject protected Provider<StatsItemsTask> statsTasks;
    @Inject protected FactManager factManager;

    private TournamentsAdapter adapter;
    /**
     * Tokens of the two current loads; each event handler accepts only its matching token.
     */
    private int popularToken, statsToken;
    /**
     * null means that load has not answered yet.
     */
    private List<Item> popular, all;
    /**
     * True when either load failed.
     */
    private boolean failed;
    private View progress;
    private RecyclerView list;
    private SwipeRefreshLayout swipeRefresh;
    private StubView errorView;
    private ZeroView zeroView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TournamentsAdapter(id -> startActivity(TournamentActivity.newIntent(getActivity(), id)));
        eventManager.register(subscriber);
    }

    @Override
    protected View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tab, container, false);
        getToolbarActivity().restrictToolbarScroll();
        progress = Views.find(root, R.id.progress);
        list = Views.find(root, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        swipeRefresh = Views.find(root, R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.accent);
        // A pull reloads without the full-screen progress; onLoaded stops the refresh spinner.
        swipeRefresh.setOnRefreshListener(this::load);
        return root;
    }

    @Override
    protected void onCategorySwitched() {
        ViewUtils.show(progress);
        load();
    }

    private void load() {
        popular = all = null;
        failed = false;
        popularToken = executor.execute(popularTasks.get().withParams(selectedCategoryId));
        statsToken = executor.execute(statsTasks.get().withParams(selectedCategoryId));
    }

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(PopularItemsTask.Event event) {
            if (event.getToken() == popularToken) {
                popular = event.getValue();
                // ORed, so a later success of the other load cannot clear an earlier failure.
                failed |= event.isError();
                onLoaded();
            }
        }

        public void onEventMainThread(StatsItemsTask.Event event) {
            if (event.getToken() == statsToken) {
                all = event.getValue();
                failed |= event.isError();
                onLoaded();
            }
        }
    };

    /**
     * Shows the list once both loads answered, or the error or zero stub.
     */
    private void onLoaded() {
        // Example: popular arrives without error while all is still null, so this returns early.
        // When all arrives, both are set and the list is shown. If either load fails first, failed
        // is true and the error shows at once.
        if (getView() == null || (!failed && (popular == null || all == null))) {
            return;
        }
        // The tokens are reset once the outcome is shown.
        popularToken = statsToken = 0;
        ViewUtils.hide(progress);
        swipeRefresh.setRefreshing(false);
        List<Item> items = new ArrayList<>();
        if (!failed) {
            // Popular tournaments come first, then all of them. After a failure the adapter gets
            // an empty list.
            items.addAll(popular);
            items.addAll(all);
        }
        adapter.setItems(items);
        // The error stub shows only on failure. The zero stub shows only on success with no items.
        errorView = showStub(errorView, R.id.stub_error, failed);
        zeroView = (ZeroView) showStub(zeroView, R.id.stub_zero, !failed && items.isEmpty());
        if (!failed && items.isEmpty()) {
            // The empty state shows a random fact from the fact manager.
            zeroView.setFact(factManager.getRandom());
        }
    }

    private StubView showStub(StubView stub, int stubId, boolean show) {
        // A stub is inflated the first time it must be shown. After that the same view is only
        // shown or hidden.
        if (stub == null && show) {
            final StubView inflated = (StubView) ((ViewStub) Views.find(getView(), stubId)).inflate();
            inflated.setCallback(() -> {
                // Retry shows the progress, hides the stub and loads again.
                ViewUtils.showHide(progress, inflated);
                load();
            });
            stub = inflated;
        }
        if (stub != null) {
            stub.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return stub;
    }

    @Override
    protected Category[] only() {
        return new Category[]{
                Categories.create(getContext(), Categories.FOOTBALL),
                Categories.create(getContext(), Categories.HOCKEY),
        };
    }

    @Override
    protected String getCategoryPreferenceKey() {
        return "selected_category_id_statistics";
    }

    @Override
    public int getTitleRes() {
        return R.string.sidebar_statistics;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onDestroyView() {
        // The inflated stubs belonged to the destroyed view. Clearing them makes showStub inflate
        // fresh ones from the next view.
        errorView = null;
        zeroView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }
}
