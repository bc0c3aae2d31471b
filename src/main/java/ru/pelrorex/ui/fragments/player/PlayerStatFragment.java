/*
 * Shows a player's statistics tab in a chain of background tasks. executeRequest loads the seasons
 * for the tag id, and their event fills the season and tournament spinners and requests stats for
 * the selected pair. When both the stats and the PlayerInfo are known, a BuildTask turns the stats
 * into list items with the builder for the player's sport, and its event puts them in the adapter.
 * Each step keeps the token of its latest request, and handlers drop events with any other token,
 * so a late reply to an older selection is ignored. Stats and player info can arrive in either
 * order, so both update and the stat handler can start the build.
 */
package ru.pelrorex.ui.fragments.player;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.tribuna.ua.R;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.Season;
import ru.pelrorex.api.model.player.PlayerInfo;
import ru.pelrorex.api.model.player.PlayerStat;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.Amplua;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.task.player.PlayerStatSeasonsTask;
import ru.pelrorex.task.player.PlayerStatTask;
import ru.pelrorex.ui.adapter.player.PlayerStatAdapter;
import ru.pelrorex.ui.builders.player.FootballPlayerStatsBuilder;
import ru.pelrorex.ui.builders.player.HockeyPlayerStatsBuilder;
import ru.pelrorex.ui.builders.player.PlayerStatsBuilder;
import ru.pelrorex.ui.items.HeaderItem;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.selector.ItemBuilder;
import ru.pelrorex.ui.selector.Selector;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.CollectionUtils;

public class PlayerStatFragment extends PlayerFragmentBase implements Observer {
	@Inject protected Provider<PlayerStatSeasonsTask> seasonsTasks;
	@Inject protected Provider<PlayerStatTask> statTasks;
	@Inject protected FootballPlayerStatsBuilder footballBuilder;
	@Inject protected HockeyPlayerStatsBuilder hockeyBuilder;

	/**
	 * Tokens of the latest build, seasons and stat requests; only events carrying these are
	 * applied.
	 */
	private int buildTaskToken;
	private Selector seasonSelector;
	private Selector tournamentSelector;
	private Selector.Item allTournamentsItem;
	private PlayerStatAdapter adapter;

	private PlayerInfo playerInfo;
	private long tagId;
	/**
	 * Taken from the wide_screen resource and passed to the builder.
	 */
	private boolean isFull;
	private boolean fragmentCreated;
	private boolean seasonsLoaded;
	private int seasonsTaskToken;
	/**
	 * Last loaded stats, kept so a later player update can rebuild the list.
	 */
	private PlayerStat stats;
	private int statTaskToken;

	/**
	 * A new season gets its own tournament list plus the all-tournaments entry. The old rows are
	 * cleared and stats are loaded for the season and whatever tournament is now selected.
	 */
	private Selector.Callbacks seasonSelectorCallbacks = new Selector.Callbacks() {
		@Override
		public void onItemSelected(Selector.Item item) {
			Season season = (Season) item.data;
			tournamentSelector.setItems(ItemBuilder.build(season.getTournaments(), allTournamentsItem));
			adapter.setItems(Collections.emptyList());
			loadStat(season.getId(), tournamentSelector.getSelectedItem().id);
		}
	};

	private Selector.Callbacks tournamentSelectorCallbacks = new Selector.Callbacks() {
		@Override
		public void onItemSelected(Selector.Item item) {
			// Old rows are cleared at once so stats from the previous tournament are not shown
			// while loading.
			adapter.setItems(Collections.emptyList());
			loadStat((int) seasonSelector.getSelectedItem().id, item.id);
		}
	};

	private PlayerStatAdapter.Callbacks adapterCallbacks = new PlayerStatAdapter.Callbacks() {
		@Override
		public void bindHeader(View view, int position) {
			// The selectors are re-bound to the header's spinners every time the header row is
			// bound.
			seasonSelector.bind((Spinner) Views.find(view, R.id.spinner0));
			tournamentSelector.bind((Spinner) Views.find(view, R.id.spinner1));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tagId = getTagId();

		Context context = getContext();
		isFull = context.getResources().getBoolean(R.bool.wide_screen);
		allTournamentsItem = ItemBuilder.buildAllTournamentsItem(context.getResources());
		seasonSelector = new Selector(context, seasonSelectorCallbacks, "seasonSelector");
		// Restoring before any items are set lets the earlier selection pick the season when the
		// seasons event arrives.
		seasonSelector.restoreState(savedInstanceState);
		tournamentSelector = new Selector(context, tournamentSelectorCallbacks, "tournamentSelector");
		tournamentSelector.restoreState(savedInstanceState);
		adapter = new PlayerStatAdapter(context, adapterCallbacks);

		getPlayerInfo().addObserver(this);
		// Set last, so update only builds once onCreate has run to the end.
		fragmentCreated = true;
	}

	@Override
	protected void inject(AppComponent component) {
		component.inject(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		seasonSelector.saveState(outState);
		tournamentSelector.saveState(outState);
	}

	@Override
	protected RecyclerView.Adapter getAdapter() {
		return adapter;
	}

	@Override
	public int getTitleResId() {
		return R.string.tab_stats;
	}

	@Override
	public int getTabId() {
		return 1;
	}

	@Override
	public void update(Observable observable, Object data) {
		playerInfo = (PlayerInfo) data;
		// Stats may not have arrived yet; in that case the stat handler does the build later.
		if (fragmentCreated && playerInfo != null && stats != null) {
			buildStats(playerInfo, stats);
		}
	}

	@Override
	protected void reload() {
		if (isAdded()) {
			// Seasons not yet loaded means a full restart; loaded but empty means nothing to
			// fetch, so only the progress is hidden.
			if (!seasonsLoaded) {
				executeRequest(false);
			} else if (seasonSelector.getItemCount() > 0) {
				int seasonId = (int) seasonSelector.getSelectedItem().id;
				long tournamentId = tournamentSelector.getSelectedItem().id;
				loadStat(seasonId, tournamentId);
			} else {
				hideProgress();
			}
		}
	}

	@Override
	protected void executeRequest(boolean refresh) {
		seasonsTaskToken = executor.execute(seasonsTasks.get().withParams(tagId));
	}

	public void onEventMainThread(PlayerStatSeasonsTask.Event event) {
		if (seasonsTaskToken == event.getToken()) {
			if (!handleEvent(event)) {
				seasonsLoaded = true;
				Season[] seasons = event.getValue();
				// An empty season array shows the zero view and adds no header, so the spinners
				// never appear.
				boolean hasSeasons = seasons.length > 0;
				updateZeroView(hasSeasons);
				if (hasSeasons) {
					seasonSelector.setInitialItems(ItemBuilder.build(seasons));
					// The selector's selection is used as an index into the array, so a restored
					// selection picks the same season again.
					Season season = seasons[seasonSelector.getSelection()];
					tournamentSelector.setInitialItems(ItemBuilder.build(season.getTournaments(), allTournamentsItem));
					loadStat(season.getId(), tournamentSelector.getSelectedItem().id);
					adapter.setHeaderItems(new HeaderItem(R.layout.item_spinners));
				}
			}
		}
	}

	public void onEventMainThread(PlayerStatTask.Event event) {
		if (statTaskToken == event.getToken()) {
			if (!handleEvent(event)) {
				stats = event.getValue();
				// Null stats or stats with no matches show the zero view. Otherwise the build
				// waits for playerInfo if update has not yet supplied it.
				if (stats == null || CollectionUtils.isEmpty(stats.getMatches())) {
					updateZeroView(false);
				} else if (playerInfo != null) {
					buildStats(playerInfo, stats);
				}
			}
		}
	}

	public void onEventMainThread(BuildEvent event) {
		if (buildTaskToken == event.getToken()) {
			if (!handleEvent(event)) {
				adapter.setItems(event.getValue());
			}
		}
	}

	protected void loadStat(int seasonId, long tournamentId) {
		showProgress();
		// -1 means no tournament filter
		Long tournament = tournamentId != -1 ? tournamentId : null;
		statTaskToken = executor.execute(statTasks.get().withParams(tagId, seasonId, tournament));
	}

	private void buildStats(PlayerInfo player, PlayerStat stat) {
		PlayerStatsBuilder builder = Categories.isHockey(player.getSportId()) ? hockeyBuilder : footballBuilder;
		// The amplua is compared with the football goalkeeper code whichever sport builder is
		// chosen.
		boolean goalkeeper = player.getAmplua() == Amplua.GOALKEEPER.footballCode;
		// Building runs on the executor, and its result comes back as a BuildEvent.
		buildTaskToken = executor.execute(new BuildTask(builder).withParams(stat, goalkeeper, isFull));
	}

	@Override
	public String getScreenName() {
		return playerInfo != null ? Screen.withId("player/%d/stats", playerInfo.getId()) : null;
	}

	/**
	 * Event type that carries BuildTask results to the matching handler.
	 */
	private static class BuildEvent extends BaseEvent<List<Item>> {
	}

	/**
	 * withParams must be called before the executor runs the task, and returns this so it can be
	 * chained. run only hands the stored values to the builder.
	 */
	public static class BuildTask extends TaskBase<List<Item>> {
		private final PlayerStatsBuilder builder;
		private PlayerStat stat;
		private boolean goalkeeper;
		private boolean full;

		public BuildTask(PlayerStatsBuilder builder) {
			this.builder = builder;
		}

		public BuildTask withParams(PlayerStat stat, boolean goalkeeper, boolean full) {
			this.stat = stat;
			this.goalkeeper = goalkeeper;
			this.full = full;
			return this;
		}

		@Override
		protected BaseEvent<List<Item>> buildEvent() {
			return new BuildEvent();
		}

		@Override
		public List<Item> run(TaskContext context) throws Exception {
			return builder.build(stat, goalkeeper, full);
		}
	}
}
