/*
 * Shows a tournament standings table with two header spinners, one for the season and one for a
 * divisions-or-conferences grouping. A season change clears the list, shows progress and starts a
 * LoadTableTask for that season. A loaded table with a non-empty commands list then leads to a
 * BuildTableTask, which turns it into rows using the selected grouping and the wide-screen flag. A
 * type change only reruns the build step on the stored table. The token of the latest load and
 * build is kept, and events carrying other tokens are ignored.
 */
package ru.pelrorex.ui.fragments.tournament;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.tribuna.ua.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.task.tournament.BuildTableTask;
import ru.pelrorex.task.tournament.LoadTableTask;
import ru.pelrorex.ui.activities.TeamActivity;
import ru.pelrorex.ui.adapter.tournament.TournamentTableAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.HeaderItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.selector.ItemBuilder;
import ru.pelrorex.ui.selector.Selector;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.CollectionUtils;

public class TournamentTableFragment extends TournamentFragmentBase {
    @Inject protected Provider<LoadTableTask> loadTableTasks;
    @Inject protected Provider<BuildTableTask> buildTableTasks;
    @Inject protected ImageLoader imageLoader;

    private Selector seasonSelector, typeSelector;
    private TournamentTableAdapter adapter;
    private TournamentTableAdapter.Callback adapterCallback = new TournamentTableAdapter.Callback() {
        @Override
        public void bindHeader(View header, int viewType) {
            seasonSelector.bind((Spinner) Views.find(header, R.id.spinner0));
            // When the table's category id equals this fragment's category id, the type spinner
            // group is made INVISIBLE, which keeps its space in the layout, and the type selector
            // stays unbound.
            if (table.getCategoryId() == getCategoryId()) {
                header.findViewById(R.id.spinner1_group).setVisibility(View.INVISIBLE);
            } else {
                typeSelector.bind((Spinner) Views.find(header, R.id.spinner1));
            }
        }

        @Override
        public void bindAd(FrameLayout target) {

        }

        @Override
        public void onTeamClick(long teamTagId) {
            Activity activity = getActivity();
            // getActivity returns null after the fragment detaches, and the click is then ignored.
            if (activity != null) {
                activity.startActivity(TeamActivity.newIntent(getActivity(), teamTagId));
            }
        }
    };

    private Selector.Callbacks seasonSelectorCallback = new Selector.Callbacks() {
        @Override
        public void onItemSelected(Selector.Item item) {
            showProgress();
            // Clearing the rows first keeps the previous season's table from showing while the new
            // one loads.
            adapter.setItems(Collections.<Item>emptyList());
            executeRequest(false);
        }
    };

    private Selector.Callbacks typeSelectorCallback = new Selector.Callbacks() {
        @Override
        public void onItemSelected(Selector.Item item) {
            // A season without a table keeps its empty view; there is nothing to build.
            if (table != null) buildTable();
        }
    };

    /**
     * Each token is overwritten by the next request of its kind, so the event handlers accept only
     * the latest load and the latest build.
     */
    private int loadTaskToken, buildTaskToken;
    protected TournamentTable table;
    private boolean isWide;

    @Override
    public int getTabId() {
        return 1;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasSwipeToRefresh(false);
        Context context = getContext();
        Resources res = context.getResources();
        // The screen-width flag is read once from the bool resource and passed to every
        // BuildTableTask.
        isWide = res.getBoolean(R.bool.wide_screen);

        seasonSelector = new Selector(context, seasonSelectorCallback, "seasonSelector");
        seasonSelector.restoreState(savedInstanceState);
        seasonSelector.setInitialItems(ItemBuilder.build(getSeasons()));

        typeSelector = new Selector(context, typeSelectorCallback, "typeSelector");
        typeSelector.restoreState(savedInstanceState);
        // Each item's data is a Boolean, false for divisions (id 0) and true for conferences (id
        // 1), and buildTable casts it back to choose the grouping.
        typeSelector.setInitialItems(new Selector.Item(0, res.getString(R.string.tournament_table_type_divisions), false),
                new Selector.Item(1, res.getString(R.string.tournament_table_type_conferences), true));
        adapter = new TournamentTableAdapter(adapterCallback, imageLoader);
    }

    @Override protected void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        seasonSelector.saveState(outState);
        typeSelector.saveState(outState);
    }

    @Override
    public int getTitleResId() {
        return R.string.tab_table;
    }

    @Override
    protected void executeRequest(boolean refresh) {
        int season = (int) seasonSelector.getSelectedItem().id;
        // Only the selected season is sent, narrowed from its long id to int, and the refresh flag
        // is not used.
        loadTaskToken = executor.execute(loadTableTasks.get().withParams(season));
    }

    public void onEventMainThread(LoadTableTask.Event event) {
        if (loadTaskToken != event.getToken() || handleEvent(event)) return;

        table = event.getValue();
        // A null table, or one with an empty commands list, shows the empty view and is not built.
        // The spinner header is added only once, on the first table that has commands.
        if (table != null && !CollectionUtils.isEmpty(table.getCommands())) {
            if (adapter.getHeaderItemCount() == 0) {
                adapter.setHeaderItems(new HeaderItem(R.layout.item_spinners));
            }
            buildTable();
        } else {
            updateZeroView(false);
        }
    }

    public void onEventMainThread(BuildTableTask.Event event) {
        if (buildTaskToken != event.getToken() || handleEvent(event)) return;

        List<Item> items = event.getValue();
        boolean hasItems = !CollectionUtils.isEmpty(items);
        // updateZeroView receives whether rows exist. An empty build leaves the adapter's current
        // rows unchanged.
        updateZeroView(hasItems);
        if (hasItems) {
            adapter.setItems(items);
        }
    }

    protected void buildTable() {
        boolean conferences = (Boolean) typeSelector.getSelectedItem().data;
        buildTaskToken = executor.execute(buildTableTasks.get().withParams(table, conferences, isWide));
    }

    @Override
    public String getScreenName() {
        // Returns null when getTournamentId is 0, so no screen name is reported then.
        return getTournamentId() != 0 ?
                Screen.withId("tourn/%d/table", getTournamentId()) : null;
    }
}
