/*
 * Lets the user pick favorite tournaments of one sport from tabbed pages, one page per tournament
 * type. Each onStart first loads the saved favorites. The pager is attached only when they arrive,
 * and tournaments are requested only after that, so pages can mark favorites and are already
 * observing when results come. Results reach the pages through one Observable held by the adapter,
 * wrapped in an ObserverUpdate that names the types they cover. Pages share the favorites list
 * through prepareTournaments and the add and remove methods.
 */
package ru.pelrorex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.Tournament;
import ru.pelrorex.domain.model.TournamentGroups;
import ru.pelrorex.task.fav.LoadFavoritesByTypeTask;
import ru.pelrorex.task.tournament.GetTournamentsTask;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.fragments.favorites.AddFavoriteTournamentFragment;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.util.CollectionUtils;

public class AddFavoriteTournamentActivity extends ToolbarActivity{

    /**
     * Builds the launch intent; the category id is the only extra that onCreate reads.
     */
    public static Intent newIntent(final Activity act, final long categoryId) {
        final Intent intent = new Intent(act, AddFavoriteTournamentActivity.class);

        intent.putExtra(KEY_CATEGORY_ID, categoryId);

        return intent;
    }

    @Inject protected Provider<GetTournamentsTask> getTournamentsTasks;
    @Inject protected AsyncFavManager favManager;

    private static final String KEY_CATEGORY_ID = "extra_category_id";

    private PagesAdapter adapter;
    private View loading;
    private View mainContent;

    /**
     * Stays null until the favorites load event arrives; prepareTournaments skips marking while it
     * is null.
     */
    private List<Favorite> favorites; // сохраненный список избранных турниров

    private long categoryId; // код вида спорта

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setTitle(R.string.tournament_selection);
        setContentView(R.layout.activity_add_favorite_tournament);

        // Without the extra the screen falls back to football.
        categoryId = getIntent().getLongExtra(KEY_CATEGORY_ID, Categories.FOOTBALL.id);

        loading = findViewById(R.id.loading);
        mainContent = findViewById(R.id.main_content);

        Tournament.Type[] types;

        // Hockey gets two pages and every other sport gets three; the adapter's page count follows
        // this array.
        if (categoryId == Categories.HOCKEY.id) {
            types = new Tournament.Type[] {
                    Tournament.Type.POPULAR,
                    Tournament.Type.NATIONAL
            };
        } else {
            types = new Tournament.Type[] {
                    Tournament.Type.POPULAR,
                    Tournament.Type.NATIONAL,
                    Tournament.Type.INTERNATIONAL
            };
        }

        // The adapter is built here but attached to the pager only after favorites load.
        adapter = new PagesAdapter(this, types);
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreenStart(Screen.getAddFavoriteScreen(3));
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the load request means the favorites event has a receiver. onStop
        // unregisters, so each start reloads favorites and rebuilds the pager.
        eventManager.register(this);
        getFavorites();
    }

    private void getFavorites() {
        // Shows the spinner and hides the content until the load event swaps them back.
        ViewUtils.showHide(loading, mainContent);
        favManager.loadByType(3, categoryId);

    }

    public void onEventMainThread(LoadFavoritesByTypeTask.Event event) {
        // Replaces the shared list on every load, so marks made afterwards by prepareTournaments
        // use the latest favorites.
        favorites = event.getValue();
        ViewUtils.showHide(mainContent, loading);

        ViewPager pager = (ViewPager) findViewById(R.id.pages);
        // A limit of 2 keeps every page alive with three tabs: from any tab the other two stay
        // instantiated, so each page exists to receive results.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);

        // Queued behind the pager's layout, so that its pages observe the results before they come.
        pager.post(this::loadTournaments);
    }

    private void loadTournaments() {
        // Two requests cover all types: popular alone, and national together with international.
        executor.execute(getTournamentsTasks.get().withParams(categoryId, Tournament.Type.POPULAR));
        executor.execute(getTournamentsTasks.get().withParams(categoryId, Tournament.Type.NATIONAL, Tournament.Type.INTERNATIONAL));
    }

    public void reloadTournamentsOfType(Tournament.Type type){
        // National and international come from one shared request, so reloading either refreshes
        // the data for both; a type without a case requests nothing.
        switch (type) {
            case POPULAR :
                executor.execute(getTournamentsTasks.get().withParams(categoryId, Tournament.Type.POPULAR));
                break;
            case NATIONAL:
            case INTERNATIONAL:
                executor.execute(getTournamentsTasks.get().withParams(categoryId, Tournament.Type.NATIONAL, Tournament.Type.INTERNATIONAL));
                break;
        }
    }

    public void onEventMainThread(GetTournamentsTask.Event event) {
        // Wraps the result with the types it was requested for, so each page can tell whether the
        // update concerns it.
        ObserverUpdate update = new ObserverUpdate();

        // Arrays.asList gives a fixed-size list backed by the event's array.
        List<Tournament.Type> types = Arrays.asList(event.getTypes());

        update.setTypesToHandleUpdate(types);
        update.setTournamentsWrapper(event.getValue());
        // java.util.Observable calls each observer's update synchronously on this main-thread
        // call.
        adapter.getFragmentsObservable().notifyObservers(update);
    }


    /**
     * Пробегаемся по результирующему списку, устанавливаем признак избранности.
     */
    public void prepareTournaments(List<Tournament> results) {
        // For each favorite, scans the results and marks the first tournament whose id equals the
        // favorite's object id, then moves to the next favorite. With two favorites and five
        // results, that is at most ten comparisons. Tournaments that never match keep their
        // current flag.
        ListIterator<Favorite> iterator;

        if (favorites != null) {
            iterator = favorites.listIterator();
            while (iterator.hasNext()) { // пока есть в чем искать
                Favorite favorite = iterator.next();
                ListIterator<Tournament> resultIterator = results.listIterator();
                while (resultIterator.hasNext()) {
                    Tournament result = resultIterator.next();
                    if (result.getId() == favorite.getObjectId()) {
                        result.setFavorite(true);

                        // Stopping at the first match means that if an id appears twice in
                        // results, only its first copy is marked.
                        break;
                    }
                }
            }
        }
    }

    public void addToSavedFavorites(Favorite item) {
        // Requires the favorites load to have completed, because the list is null before that.
        favorites.add(item);
    }

    public void removeFromSavedFavorites(Favorite item) {
        favorites.remove(item);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means events posted while stopped don't reach this
        // activity; the next onStart loads favorites again.
        eventManager.unregister(this);
        super.onStop();
    }

    /**
     * Creates one fragment per type, and its single Observable lets the activity push tournament
     * results to every page at once.
     */
    private class PagesAdapter extends FragmentPagerAdapter {
        private Tournament.Type[] types;
        private Observable fragmentsObservable;

        public PagesAdapter(final AppCompatActivity activity, final Tournament.Type[] types) {
            super(activity.getSupportFragmentManager());
            this.types = types;
            // java.util.Observable notifies only when its changed flag is set, so this override
            // sets the flag on every call; without it notifyObservers would do nothing.
            fragmentsObservable = new Observable() {
                @Override
                public void notifyObservers(Object data) {
                    setChanged();
                    super.notifyObservers(data);
                }
            };
        }

        @Override
        public int getCount() {
            // Reports zero pages when CollectionUtils finds the types array empty.
            return CollectionUtils.isEmpty(types) ? 0 : types.length;
        }

        @Override
        public Fragment getItem(int position) {
            Tournament.Type type = types[position];
            return AddFavoriteTournamentFragment.getInstance(categoryId, type);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast holds because getItem only creates AddFavoriteTournamentFragment instances.
            // Observable ignores an observer it already holds, so instantiating a page again adds
            // no duplicate as long as getObserver returns the same object.
            AddFavoriteTournamentFragment frag = (AddFavoriteTournamentFragment) super.instantiateItem(container, position);

            // A page becomes an observer whether the pager creates its fragment or the fragment
            // manager restored it after a recreation.
            fragmentsObservable.addObserver(frag.getObserver());

            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Tournament.Type type = types[position];

            // Tab titles come from each type's string resource.
            return getString(type.nameResId);
        }

        public Observable getFragmentsObservable() {
            return fragmentsObservable;
        }
    }

    /**
     * Message passed to page observers: which types a result covers and the grouped tournaments
     * for them.
     */
    public class ObserverUpdate {
        /**
         * Starts as an empty list rather than null, so a reader sees no types until it is set.
         */
        private List<Tournament.Type> typesToHandleUpdate = new ArrayList<>();
        private TournamentGroups tournamentGroups;

        public List<Tournament.Type> getTypesToHandleUpdate() {
            return typesToHandleUpdate;
        }

        public void setTypesToHandleUpdate(List<Tournament.Type> typesToHandleUpdate) {
            this.typesToHandleUpdate = typesToHandleUpdate;
        }

        public TournamentGroups getTournamentsWrapper() {
            return tournamentGroups;
        }

        public void setTournamentsWrapper(TournamentGroups tournamentGroups) {
            this.tournamentGroups = tournamentGroups;
        }
    }
}
