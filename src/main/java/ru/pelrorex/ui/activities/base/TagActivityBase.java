package ru.pelrorex.ui.activities.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Screen;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.task.fav.FavoriteTask;
import ru.pelrorex.ui.fragments.base.TabFragmentBase;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;

/**
 * Screen of a tag (team, tournament, player): a header, tab pages and a follow star. Its layout
 * holds tabs, pager and progress. While started it receives its task events; each start loads
 * what is missing and asks whether the tag is followed.
 */
public abstract class TagActivityBase extends ToolbarActivity {
    public static final String KEY_ID = "id";
    public static final String KEY_TAG_ID = "tagId";

    @Inject protected Provider<FavoriteTask> favoriteTasks;
    @Inject protected AsyncFavManager favManager;
    @Inject protected ImageLoader imageLoader;

    private TabLayout tabs;
    private ViewPager pager;
    private ProgressView progress;
    /**
     * The pages the pager shows, which after recreation are the restored fragments.
     */
    private TabFragmentBase[] pages;
    private int tabSelection = -1;
    private boolean dataLoaded;
    /**
     * Null until the favourite check answers.
     */
    private Boolean favorite;
    private int favoriteTaskToken;

    public abstract long getTagId();

    public abstract long getCategoryId();

    protected abstract void loadDataOnStart();

    /**
     * Sets the tag's type and id on the favourite check.
     */
    protected abstract void prepareFavoriteTask(FavoriteTask task);

    /**
     * Only called after onDataLoaded.
     */
    protected abstract Favorite buildFavorite();

    protected abstract String getAnalyticsFavoriteEvent();

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        tabs = Views.find(this, R.id.tabs);
        pager = Views.find(this, R.id.pager);
        progress = Views.find(this, R.id.progress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventManager.register(this);
        loadDataOnStart();
        FavoriteTask task = favoriteTasks.get();
        prepareFavoriteTask(task);
        favoriteTaskToken = executor.execute(task);
    }

    @Override
    protected void onStop() {
        eventManager.unregister(this);
        super.onStop();
    }

    public void onEventMainThread(FavoriteTask.Event event) {
        if (event.getToken() == favoriteTaskToken && !event.isError()) {
            favorite = event.getValue();
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * The star shows once both the tag and its favourite state are known.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag, menu);
        MenuItem item = menu.findItem(R.id.favorite);
        item.setVisible(dataLoaded && favorite != null);
        item.setIcon(Boolean.TRUE.equals(favorite) ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.favorite) {
            return super.onOptionsItemSelected(item);
        }
        Favorite tag = buildFavorite();
        if (favorite) {
            favManager.remove(tag);
        } else {
            favManager.add(tag);
            analytics.track(getAnalyticsFavoriteEvent(), tag.getObjectId());
        }
        favorite = !favorite;
        supportInvalidateOptionsMenu();
        return true;
    }

    /**
     * Called by the screen once its tag is loaded: hides the progress and offers the star.
     */
    protected void onDataLoaded() {
        dataLoaded = true;
        ViewUtils.hide(progress);
        supportInvalidateOptionsMenu();
    }

    /**
     * The page to open first, before initTabsAndPager; otherwise the pager keeps its restored page.
     */
    protected void setTabSelection(int position) {
        tabSelection = position;
    }

    /**
     * @param tabMode a TabLayout mode, or null to keep the layout's
     */
    protected void initTabsAndPager(PagerAdapter adapter, Integer tabMode) {
        pager.setAdapter(adapter);
        if (tabSelection >= 0) {
            pager.setCurrentItem(tabSelection);
        }
        tabs.setupWithViewPager(pager);
        if (tabMode != null) {
            tabs.setTabMode(tabMode);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                trackScreen(position);
            }
        });
    }

    protected FragmentPagerAdapter buildAdapter(final TabFragmentBase[] fragments) {
        pages = new TabFragmentBase[fragments.length];
        return new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public TabFragmentBase getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(fragments[position].getTitleResId());
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object page = super.instantiateItem(container, position);
                pages[position] = (TabFragmentBase) page;
                return page;
            }
        };
    }

    protected void loadBackground(ImageView target, String url, int placeholderRes) {
        imageLoader.loadBackground(url, ContextCompat.getDrawable(this, placeholderRes), target);
    }

    protected void trackScreenOnResume() {
        trackScreen(pager.getCurrentItem());
    }

    /**
     * Tracks the open page, or the tag's own screen while its pages are not shown yet.
     */
    protected void trackScreenOnLoad(Screen.TagScreenType type, int tabId, long id) {
        if (!trackScreen(pager.getCurrentItem())) {
            analytics.trackScreenStart(Screen.withId(type == Screen.TagScreenType.TEAM ? "team/%d" : "tourn/%d", id));
        }
    }

    private boolean trackScreen(int position) {
        TabFragmentBase page = pages != null && position < pages.length ? pages[position] : null;
        String screen = page != null && page.isAdded() ? page.getScreenName() : null;
        if (screen != null) {
            analytics.trackScreenStart(screen);
        }
        return screen != null;
    }
}
