/*
 * Shows a tournament's player statistics as a list with two spinners in its header, one for the
 * season and one for the statistic type. Picking a season starts a TournamentStatTask for this
 * tournament and season. Its event stores the TournamentStat, fills the type choices on the first
 * result and starts a BuildStatTask with the plugin of the selected type. Picking a type reruns
 * only that build step on the stored stat. A token is kept for each kind of task, so only the
 * event of the latest request of each kind reaches the adapter.
 */
package ru.pelrorex.ui.fragments.tournament;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.tribuna.ua.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.model.tournament.TournamentStat;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.task.tournament.TournamentStatTask;
import ru.pelrorex.ui.activities.PlayerActivity;
import ru.pelrorex.ui.adapter.tournament.TournamentStatAdapter;
import ru.pelrorex.ui.builders.tournament.FootballStatsPlugins;
import ru.pelrorex.ui.builders.tournament.HockeyStatsPlugins;
import ru.pelrorex.ui.builders.tournament.TournamentStatsBuilder;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.items.HeaderItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.selector.ItemBuilder;
import ru.pelrorex.ui.selector.Selector;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.CollectionUtils;

public class TournamentStatFragment extends TournamentFragmentBase {
    @Inject protected Provider<TournamentStatTask> statTasks;
    @Inject protected TournamentStatsBuilder statBuilder;
    @Inject protected ImageLoader imageLoader;

    private long tournamentId;
    /**
     * Both selectors are bound to spinners only when the adapter binds its header, and that header
     * is added after the first non-null stat arrives.
     */
    private Selector seasonSelector, typeSelector;
    private TournamentStatAdapter adapter;
    private TournamentStatAdapter.Callback adapterCallback = new TournamentStatAdapter.Callback() {
        @Override
        public void loadPlayerLogo(String logoUrl, ImageView target) {
            imageLoader.loadSmallPlayerLogo(logoUrl, target);
        }

        @Override
        public void onPlayerClick(long playerTagId) {
            // getActivity returns null once the fragment is detached, and the click is then
            // dropped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.startActivity(PlayerActivity.newIntent(activity, playerTagId));
            }
        }

        @Override
        public void bindHeader(View header, int viewType) {
            // Binds spinner0 to the season and spinner1 to the type, so the item_spinners layout
            // must contain both ids.
            seasonSelector.bind((Spinner) Views.find(header, R.id.spinner0));
            typeSelector.bind((Spinner) Views.find(header, R.id.spinner1));
        }
    };

    private Selector.Callbacks seasonSelectorCallbacks = new Selector.Callbacks() {
        @Override
        public void onItemSelected(Selector.Item item) {
            // A new season needs a new TournamentStatTask, and its event later rebuilds the list
            // with the currently selected type.
            executeRequest(false);
        }
    };

    private Selector.Callbacks typeSelectorCallbacks = new Selector.Callbacks() {
        @Override
        public void onItemSelected(Selector.Item item) {
            // A type change reuses the stored stat and only rebuilds the list items, with no new
            // load.
            buildStat();
        }
    };

    private TournamentStat stat;
    /**
     * Each value is returned by executor.execute and is overwritten by the next request of that
     * kind, so events of earlier requests fail the equality check in the handlers.
     */
    private long loadStatToken, buildStatToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tournamentId = getTournamentId();
        setHasSwipeToRefresh(false);
        Context context = getActivity();

        // Each selector gets its own key string, and both save into and restore from the same
        // Bundle.
        seasonSelector = new Selector(context, seasonSelectorCallbacks, "seasonSelector");
        seasonSelector.restoreState(savedInstanceState);
        seasonSelector.setInitialItems(ItemBuilder.build(getSeasons()));

        typeSelector = new Selector(context, typeSelectorCallbacks, "typeSelector");
        // No items are set here; the type choices arrive with the first loaded stat in
        // onEventMainThread.
        typeSelector.restoreState(savedInstanceState, 0L);

        adapter = new TournamentStatAdapter(context, adapterCallback);
    }

    @Override
    protected void inject(AppComponent appComponent) {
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
        return R.string.tab_stats;
    }

    @Override
    protected void executeRequest(boolean refresh) {
        // The selected season's long id is narrowed to int for the task, and the refresh flag does
        // not change the request.
        int season = (int) seasonSelector.getSelectedItem().id;
        loadStatToken = executor.execute(statTasks.get().withParams(tournamentId, season));
    }

    @Override
    public int getTabId() {
        return 3;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void onEventMainThread(TournamentStatTask.Event event) {
        // Drops events from superseded loads, and those for which the base handleEvent returns
        // true.
        if (loadStatToken != event.getToken() || handleEvent(event)) return;

        stat = event.getValue();
        if (stat != null) {
            // The type choices and the spinner header are added only for the first non-null stat,
            // and later loads reuse both as they are.
            if (adapter.getHeaderItemCount() == 0) {
                typeSelector.setInitialItems(buildTypeItems(resources, stat));
                adapter.setHeaderItems(new HeaderItem(R.layout.item_spinners));
            }
            buildStat();
        } else {
            updateZeroView(false);

        }
    }

    public void onEventMainThread(StatBuildedEvent event) {
        if (buildStatToken != event.getToken() || handleEvent(event)) return;

        // Replaces the list rows with the items of the latest build.
        adapter.setItems(event.getValue());
    }

    protected void buildStat() {
        Selector.Item item = typeSelector.getSelectedItem();
        // Each item's data holds a FootballStatsPlugins or HockeyStatsPlugins value set in
        // buildTypeItems, and that value is cast here to the plugin for the build.
        TournamentStatsBuilder.Plugin strategy = (TournamentStatsBuilder.Plugin) item.data;
        buildStatToken = executor.execute(new BuildStatTask(statBuilder).withParams(strategy, stat));
    }

    @Override
    public String getScreenName() {
        // Returns null when getTournamentId is 0, so no screen name is reported then.
        return getTournamentId() != 0 ?
                Screen.withId("tourn/%d/stats", getTournamentId()) : null;
    }

    /**
     * Event type for BuildStatTask results; as a class of its own, it reaches only the second
     * onEventMainThread overload.
     */
    private static class StatBuildedEvent extends BaseEvent<List<Item>> {}

    // Statistics with assistants get the football types, otherwise the hockey types
    private static Selector.Item[] buildTypeItems(Resources res, TournamentStat statistics) {
        // Item ids run from 0 in display order: 0 to 2 for the three football types and 0 to 5 for
        // the six hockey types.
        return statistics.getAssistants() != null ?
                CollectionUtils.array(new Selector.Item(0, res.getString(R.string.tournament_stat_type_scorers), FootballStatsPlugins.SCORER),
                        new Selector.Item(1, res.getString(R.string.tournament_stat_type_assistants), FootballStatsPlugins.ASSISTANT),
                        new Selector.Item(2, res.getString(R.string.tournament_stat_type_fouls), FootballStatsPlugins.VIOLATION)) :
                CollectionUtils.array(new Selector.Item(0, res.getString(R.string.tournament_stat_type_scorers), HockeyStatsPlugins.SCORER),
                        new Selector.Item(1, res.getString(R.string.tournament_stat_type_utility), HockeyStatsPlugins.UTILITY),
                        new Selector.Item(2, res.getString(R.string.tournament_stat_type_violation), HockeyStatsPlugins.VIOLATION),
                        new Selector.Item(3, res.getString(R.string.tournament_stat_type_time), HockeyStatsPlugins.TIME),
                        new Selector.Item(4, res.getString(R.string.tournament_stat_type_save), HockeyStatsPlugins.SAVE),
                        new Selector.Item(5, res.getString(R.string.tournament_stat_type_whitewash), HockeyStatsPlugins.WHITEWASH));

    }

    /**
     * Turns a stored TournamentStat into list items by passing it and the chosen plugin to
     * TournamentStatsBuilder.build, and the result comes back to the fragment as a
     * StatBuildedEvent.
     */
    public static class BuildStatTask extends TaskBase<List<Item>> {
        private final TournamentStatsBuilder builder;
        private TournamentStatsBuilder.Plugin strategy;
        private TournamentStat stat;

        public BuildStatTask(TournamentStatsBuilder builder) {
            this.builder = builder;
        }

        /**
         * Must be called before execution because run reads both fields. It returns this so the
         * call chains straight into executor.execute.
         */
        public BuildStatTask withParams(TournamentStatsBuilder.Plugin strategy, TournamentStat stat) {
            this.stat = stat;
            this.strategy = strategy;
            return this;
        }

        @Override
        protected BaseEvent<List<Item>> buildEvent() {
            return new StatBuildedEvent();
        }

        @Override
        public List<Item> run(TaskContext taskContext) throws Exception {
            return builder.build(strategy, stat);
        }
    }
}
