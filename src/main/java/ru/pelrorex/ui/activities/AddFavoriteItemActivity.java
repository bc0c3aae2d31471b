/*
 * Lets the user search for teams or players (type 2 or 4) in one category and mark or unmark them
 * as favorites. onCreateOptionsMenu builds the search view and asks favManager for the current
 * favorites. When they arrive, a fresh screen either loads popular football teams or shows a
 * "start typing" prompt. A query of three or more characters is searched after a one-second pause
 * in typing, or at once on submit; results are marked against the favorites and given to the
 * adapter. Responses count only if their token matches the latest request, and events are received
 * only between onStart and onStop.
 */
package ru.pelrorex.ui.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.PopularItems;
import ru.pelrorex.api.model.SearchTagResult;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.task.common.PopularItemsTask;
import ru.pelrorex.task.common.SearchTagsTask;
import ru.pelrorex.task.fav.LoadFavoritesByTypeTask;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.adapter.favorites.FavoriteItemsResultsAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.graphics.SimpleListDividerDecorator;
import ru.pelrorex.ui.util.ViewUtils;

public class AddFavoriteItemActivity extends ToolbarActivity {


    private View loading;
    private View zeroData;
    private TextView zeroDataText;

    private RecyclerView items;
    private FavoriteItemsResultsAdapter adapter;

    private SearchView searchView;
    /**
     * Debounce timer for typed queries; each keystroke replaces it, and onDestroy cancels it.
     */
    private Timer queryRequestTimer;

    /**
     * Set in onCreateOptionsMenu; getFavorites and the favorites event both use it, so they rely
     * on the menu having been created first.
     */
    private MenuItem searchMenuItem;

    @Inject protected Provider<PopularItemsTask> popularItemsTasks;
    @Inject protected Provider<SearchTagsTask> searchTagsTasks;
    @Inject protected AsyncFavManager favManager;
    @Inject protected ImageLoader imageLoader;

    /**
     * Null until the favorites event arrives; each tap adds to or removes from it, so later
     * results are marked against the latest state.
     */
    private List<Favorite> favorites;
    /**
     * Set only in onRestoreInstanceState; when not null the activity was recreated, and the
     * restored list or message is kept instead of loading popular items again.
     */
    private Bundle savedInstanceState;
    /**
     * Token of the most recent popular or search request; both kinds share it, so starting a
     * search makes a pending popular-items response be ignored.
     */
    private int lastRequestToken;
    /**
     * Last query that passed allowSearchRequest; the same text is not requested twice in a row.
     */
    private String lastQuery;
    /**
     * Which message is shown on the zero-data view, or null while the result list is shown; it is
     * saved so recreation can show the same message.
     */
    private ZeroDataType zeroDataType;

    private long categoryId;
    private int type;

    /**
     * Создает Intent для запуска AddFavoriteItemActivity.
     *
     * @param type         тип избранного.
     * @param categoryId Идентификатор категории избранного.
     * @return Intent для запуска AddFavoriteItemActivity.
     */
    public static Intent newIntent(Activity act, int type, long categoryId) {
        // These extra keys must match the ones read in onCreate.
        Intent intent = new Intent(act, AddFavoriteItemActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_category_id", categoryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_favorite_item);
        setTitle("");

        // With no extras the screen falls back to the football category and type 2, which the
        // switches below treat as teams.
        categoryId = getIntent().getLongExtra("extra_category_id", Categories.FOOTBALL.id);
        type = getIntent().getIntExtra("extra_type", 2);

        loading = findViewById(R.id.loading);
        zeroData = findViewById(R.id.zero_data);
        zeroDataText = (TextView) findViewById(R.id.zero_data_text);

        items = (RecyclerView) findViewById(R.id.items);
        items.addItemDecoration(new SimpleListDividerDecorator(this, true));
        items.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        items.setLayoutManager(llm);

        adapter = new FavoriteItemsResultsAdapter(type, imageLoader);
        items.setAdapter(adapter);
        adapter.setListener(new FavoriteItemsResultsAdapter.Listener() {
            @Override
            public void onItemClick(SearchTagResult result, int position) {
                // A tap flips the favorite state in both favManager and the local list;
                // favorites.remove relies on Favorite equality to find the matching entry.
                Favorite favorite = FavoriteFactory.newInstance(categoryId, result);
                favorite.setType(type);
                if (result.isFavorite()) {
                    favManager.remove(favorite);
                    favorites.remove(favorite);
                } else {
                    favManager.add(favorite);
                    favorites.add(favorite);

                    String screen = Screen.getAddFavoriteScreen(type);
                    String event = Event.getAddFavoriteEvent(type);

                    // Analytics records additions only; removals are not tracked.
                    analytics.track(event, favorite.getObjectId(), screen);
                }
                // The flag is flipped after the manager call, and updateItem redraws only that row
                // to show the new state.
                result.setFavorite(!result.isFavorite());
                adapter.updateItem(position);

                // Marks the result OK so the caller can tell that at least one favorite was
                // toggled.
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreenStart(Screen.getAddFavoriteScreen(type));
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    private void getFavorites() {
        ViewUtils.showHide(loading, zeroData, items);
        // The search item stays hidden until the favorites arrive, so no search can be marked
        // against an unknown favorites list.
        searchMenuItem.setVisible(false);
        favManager.loadByType(type, categoryId);
    }

    public void onEventMainThread(LoadFavoritesByTypeTask.Event event) {
        favorites = event.getValue();
        // After recreation the method stops here, so the restored list or message is not replaced
        // by popular items or the prompt.
        searchMenuItem.setVisible(true);
        if (savedInstanceState != null) return;

        // Popular items exist only for football teams
        if (type == 2 && categoryId == Categories.FOOTBALL.id) {
            loadPopularItems();
        } else {
            showZeroDataNoInput();
        }
    }

    private void loadPopularItems() {
        ViewUtils.showHide(loading, zeroData, items);
        // execute returns a token that the matching response event carries back.
        lastRequestToken = executor.execute(popularItemsTasks.get());
    }

    public void onEventMainThread(PopularItemsTask.Event event) {
        // Events for older requests are dropped, so a slow response cannot overwrite newer
        // results.
        if (event.getToken() == lastRequestToken) {
            if (event.isError()) {
                showZeroDataNoInput();
            } else {
                List<SearchTagResult> teams;
                if (type == 2) {
                    teams = event.getValue().getTeams();
                } else {
                    teams = null;
                }
                prepareResults(teams);
                ViewUtils.showHide(items, loading, zeroData);

                // The popular header is shown only for this list; search results turn it off.
                adapter.setPopularHeaderShown(true);
                adapter.setItems(teams);
            }
        }
    }

    /**
     * Marks each result whose tag id matches a favorite, stopping at the first match per favorite;
     * nothing is marked while favorites is still null. With favorite tag ids 7 and 12 and results
     * 3, 7 and 9, only result 7 is marked.
     */
    private void prepareResults(List<SearchTagResult> results) {
        if (favorites != null) {
            for (Favorite favoriteItem : favorites) {
                for (SearchTagResult result : results) {
                    if (result.getTagId() == favoriteItem.getTagId()) {
                        result.setFavorite(true);
                        break;
                    }
                }
            }
        }
    }

    private void loadSearchResults(String query) {
        ViewUtils.showHide(loading, zeroData, items);
        lastRequestToken =
                executor.execute(searchTagsTasks.get().withParams(type, categoryId, query));
    }

    public void onEventMainThread(SearchTagsTask.Event event) {
        if (event.getToken() == lastRequestToken) {
            // Clearing lastQuery once a response arrives lets the same text be searched again
            // later.
            lastQuery = "";
            if (event.isError()) {
                showZeroDataLoadError();
            } else {
                List<SearchTagResult> results = event.getValue();
                // An empty list shows the no-results message, while an error shows the load-error
                // message.
                if (results.isEmpty()) {
                    showZeroDataNoResults();
                } else {
                    prepareResults(results);
                    ViewUtils.showHide(items, loading, zeroData);

                    adapter.setPopularHeaderShown(false);
                    adapter.setItems(results);
                }
            }
        }
    }

    private void showZeroDataNoInput() {
        // Types other than 2 and 4 keep whatever prompt text the view already holds.
        switch (type) {
            case 2: // teams
                zeroDataText.setText(R.string.start_typing_team_name);
                break;
            case 4: // players
                zeroDataText.setText(R.string.start_typing_player_name);
                break;
        }
        ViewUtils.showHide(zeroData, loading, items);
        zeroDataType = ZeroDataType.NO_INPUT;
    }

    private void showZeroDataNoResults() {
        zeroDataText.setText(R.string.add_favorite_item_no_results);
        ViewUtils.showHide(zeroData, loading, items);
        zeroDataType = ZeroDataType.NO_RESULTS;
    }

    private void showZeroDataLoadError() {
        zeroDataText.setText(R.string.load_results_error);
        ViewUtils.showHide(zeroData, loading, items);
        zeroDataType = ZeroDataType.LOAD_ERROR;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        searchMenuItem = menu.findItem(R.id.search);
        MenuItemCompat.setActionView(searchMenuItem, R.layout.view_search);

        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        prepareSearchView(searchView);

        if (savedInstanceState != null) {
            String query = savedInstanceState.getString("key_query");
            // The restored text is set without submitting and before the query listener is
            // attached, so it does not start a new search.
            searchView.setQuery(query, false);
        }

        prepareSearchViewQueryListener(searchView);

        // After recreation the restored adapter state and zero-data screen stay shown; only the
        // favorites are loaded again, for the taps and the next results.
        if (savedInstanceState == null) {
            getFavorites();
        } else {
            favManager.loadByType(type, categoryId);
        }

        return true;
    }

    private void prepareSearchView(final SearchView searchView) {
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Expanded at once, so the field is ready for typing without tapping an icon.
        searchView.setIconified(false);

        switch (type) {
            case 2: // teams
                searchView.setQueryHint(getString(R.string.search_team));
                break;
            case 4: // players
                searchView.setQueryHint(getString(R.string.search_players));
                break;
        }
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setQuery("", false);
                // Returning true replaces the default close handling: the text is cleared and the
                // search view stays open.
                return true;
            }
        });
    }

    private void prepareSearchViewQueryListener(final SearchView searchView) {
        queryRequestTimer = new Timer();

        lastQuery = "";

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting searches at once, skipping the one-second delay used for typing.
                if (allowSearchRequest(query)) {
                    lastQuery = query;
                    loadSearchResults(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each change cancels the pending search, so only text left unchanged for a second
                // is searched: typing "abc" and then "abcd" within a second searches only "abcd".
                cancelQueryRequestTimer();
                if (allowSearchRequest(query)) {
                    lastQuery = query;
                    startQueryRequestTimer(query);
                }
                return false;
            }
        });
    }

    private boolean allowSearchRequest(String query) {
        // "ab" is rejected as too short; "abc" passes once, and typing it again is rejected until
        // lastQuery changes or is cleared.
        return !lastQuery.equals(query) && query.length() >= 3;
    }

    private void startQueryRequestTimer(final String query) {
        // A new Timer is needed because a cancelled Timer throws IllegalStateException on
        // schedule.
        queryRequestTimer = new Timer();
        queryRequestTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, and loadSearchResults touches
                // views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSearchResults(query);
                    }
                });
            }
        }, 1000);
    }

    private void cancelQueryRequestTimer() {
        if (queryRequestTimer != null) {
            queryRequestTimer.cancel();
            // purge drops the cancelled tasks, and nulling the field makes a second cancel do
            // nothing.
            queryRequestTimer.purge();
            queryRequestTimer = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        String currentQuery = searchView.getQuery().toString();
        outState.putString("key_query", currentQuery);
        // Setting lastQuery to the current text means that, after restore, the same text is not
        // searched again at once.
        lastQuery = currentQuery;
        outState.putString("key_last_query", lastQuery);

        // Null here stands for the result list being shown, which onRestoreInstanceState reads
        // back.
        outState.putSerializable("key_zero_data_type", zeroDataType);

        adapter.saveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        // Kept so onCreateOptionsMenu and the favorites event can tell that this is a recreation.
        savedInstanceState = state;

        lastQuery = state.getString("key_last_query");
        adapter.restoreInstanceState(state);
        zeroDataType = (ZeroDataType) state.getSerializable("key_zero_data_type");
        if (zeroDataType == null) {
            // No saved message means the list was shown, so the restored adapter items are shown
            // and redrawn.
            ViewUtils.showHide(items, loading, zeroData);
            adapter.notifyDataSetChanged();
        } else {
            switch (zeroDataType) {
                case NO_INPUT:
                    showZeroDataNoInput();
                    break;
                case NO_RESULTS:
                    showZeroDataNoResults();
                    break;
                case LOAD_ERROR:
                    showZeroDataLoadError();
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while registered, between onStart and onStop.
        eventManager.register(this);
    }

    @Override
    public void onStop() {
        eventManager.unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending search from firing after the activity is destroyed.
        cancelQueryRequestTimer();
        super.onDestroy();
    }

    private enum ZeroDataType {

        NO_INPUT, // Нет поискового запроса.
        NO_RESULTS, // Нет результатов поиска.
        LOAD_ERROR // Возникла ошибка при поиске.
    }
}
