/*
 * Shows a tournament screen that can be addressed either by tournament id or by tag id, whichever
 * the intent carries. Two tasks run independently, one for the tournament info and one for the
 * stat seasons. Each result handler checks whether the other piece is already present, so the tabs
 * are built by whichever arrives second. Seasons are kept across configuration changes and in the
 * saved bundle, while the info is always fetched again. The ids come from the intent or, failing
 * that, from saved state, and after loading they are overwritten with the values in the info.
 */
package ru.pelrorex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.BaseSeason;
import ru.pelrorex.api.model.tournament.TournamentInfo;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.task.fav.FavoriteTask;
import ru.pelrorex.task.tournament.TournamentInfoTask;
import ru.pelrorex.task.tournament.TournamentStatSeasonsTask;
import ru.pelrorex.ui.activities.base.TagActivityBase;
import ru.pelrorex.ui.fragments.tournament.TournamentCalendarFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentFeedFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentFragmentBase;
import ru.pelrorex.ui.fragments.tournament.TournamentStatFragment;
import ru.pelrorex.ui.fragments.tournament.TournamentTableFragment;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.CollectionUtils;

public class TournamentActivity extends TagActivityBase implements TournamentFragmentBase.Callback {

    /**
     * Only the key chosen by isTagId is written, so onCreate reads -1 for the other one.
     */
    public static Intent newIntent(Context context, long id, boolean isTagId, int tabId) {
        Intent intent = new Intent(context, TournamentActivity.class);
        intent.putExtra(isTagId ? KEY_TAG_ID : KEY_ID, id);
        intent.putExtra("tabId", tabId);
        return intent;
    }

    /**
     * Treats the id as a tournament id and passes -1 as the tab.
     */
    public static Intent newIntent(Context context, long id) {
        return newIntent(context, id, false, -1);
    }

    @Inject protected Provider<TournamentInfoTask> infoTasks;
    @Inject protected Provider<TournamentStatSeasonsTask> seasonsTasks;

    private long id, tagId, categoryId;
    private BaseSeason[] seasons;
    private int startTabId;
    private boolean isCleanStart, isTagId;
    private int infoTaskToken, seasonsTaskToken;
    private TournamentInfo tournamentInfo;
    private boolean tabsInited;
    private boolean isWide;
    private long paramId;

    @Override
    public long getTournamentId() {
        return id;
    }

    @Override
    public long getTagId() {
        return tagId;
    }

    @Override
    public long getCategoryId() {
        return categoryId;
    }

    @Override
    public BaseSeason[] getSeasons() {
        return seasons;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Only the seasons are retained; tournamentInfo is null in every new instance and is
        // reloaded.
        return seasons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        id = getLong(KEY_ID, intent, savedInstanceState);
        tagId = getLong(KEY_TAG_ID, intent, savedInstanceState);
        // Example: an intent holding only KEY_TAG_ID 42 gives id -1, tagId 42, isTagId true and
        // paramId 42, and both tasks and the favorite task then query by tag id.
        isTagId = tagId >= 0;
        paramId = isTagId ? tagId : id;
        startTabId = intent.getIntExtra("tabId", -1);

        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getLong("state_category_id", 0);
        } else {
            isCleanStart = true;
        }

        // The retained array is tried first and the bundle copy second; seasons that are still
        // null make loadDataOnStart run the seasons task.
        seasons = (BaseSeason[]) getLastCustomNonConfigurationInstance();
        if (seasons == null && savedInstanceState != null) {
            seasons = getSeasons(savedInstanceState);
        }
        isWide = getResources().getBoolean(R.bool.wide_screen);

        super.onCreate(savedInstanceState);
        setTitle(R.string.tournament);
        setContentView(R.layout.activity_tournament);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // track screen only if initialised
        if (tournamentInfo != null) {
            trackScreenOnResume();
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void loadDataOnStart() {
        // The two loads are checked separately, so a recreation with retained seasons reloads only
        // the info.
        if (tournamentInfo == null) {
            infoTaskToken = executor.execute(infoTasks.get().withParams(paramId, isTagId));
        }
        if (seasons == null) {
            seasonsTaskToken = executor.execute(seasonsTasks.get().withParams(paramId, isTagId));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Negative ids are not saved, so getLong keeps -1 for them on restore. Once info has
        // loaded, both ids hold the info's values and are saved, so a restored instance may switch
        // to querying by tag id.
        if (id >= 0) {
            outState.putLong(KEY_ID, id);
        }
        if (tagId >= 0) {
            outState.putLong(KEY_TAG_ID, tagId);
        }
        outState.putLong("state_category_id", categoryId);
        if (seasons != null) {
            outState.putParcelableArray("seasons", seasons);
        }
    }

    @Override
    protected void prepareFavoriteTask(FavoriteTask task) {
        task.withParams(3, paramId, isTagId);
    }

    @Override
    protected Favorite buildFavorite() {
        // Dereferences tournamentInfo directly, so this expects the info event to have arrived.
        return FavoriteFactory.newInstance(3, tournamentInfo.getSportId(), tournamentInfo.getId(),
                tournamentInfo.getName(), FlagExtensions.toIds(tournamentInfo.getFlags()), tournamentInfo.getTagId());
    }

    @Override
    protected String getAnalyticsFavoriteEvent() {
        return Event.getAddFavoriteEvent(3);
    }

    public void onEventMainThread(TournamentInfoTask.Event event) {
        if (infoTaskToken != event.getToken() || event.isError()) {
            return; // not mine or error
        }
        TournamentInfo info = event.getValue();
        if (info != null) {
            // Replaces the launch ids with those from the info, filling the one that was -1.
            id = info.getId();
            tagId = info.getTagId();
            categoryId = info.getSportId();
            tournamentInfo = info;
            onDataLoaded();
            bindHeader(info);
            // Tabs need both the info and the seasons; if the seasons are missing, their handler
            // builds the tabs later.
            if (seasons != null) {
                initTabs();
            }
            trackScreenOnLoad(Screen.TagScreenType.TOURNAMENT, startTabId, info.getId());
        }
    }

    public void onEventMainThread(TournamentStatSeasonsTask.Event event) {
        if (seasonsTaskToken != event.getToken() || event.isError()) {
            return; // not mine or error
        }
        // A null or empty season array is ignored, so the tabs stay unbuilt until a non-empty
        // array arrives.
        if (!CollectionUtils.isEmpty(event.getValue())) {
            seasons = event.getValue();
            if (tournamentInfo != null) {
                initTabs();
            }
        }
    }

    private void initTabs() {
        // tabsInited keeps the tabs from being built twice if both handlers reach this point.
        if (!tabsInited) {
            TournamentFragmentBase[] fragments = buildFragments();
            if (isCleanStart) {
                for (int i = 0; i < fragments.length; i++) {
                    if (fragments[i].getTabId() == startTabId) {
                        setTabSelection(i);
                        break;
                    }
                }
            }
            // Narrow screens pass scrollable tabs; wide screens pass null and leave the mode to
            // the base class.
            Integer tabMode = (!isWide ? Integer.valueOf(TabLayout.MODE_SCROLLABLE) : null);
            initTabsAndPager(buildAdapter(fragments), tabMode);
            tabsInited = true;
        }
    }

    private void bindHeader(TournamentInfo info) {
        View header = findViewById(R.id.collapsing_toolbar);
        if (header != null) {

            // title
            TextView titleText = Views.find(header, R.id.header_title);
            titleText.setText(formatName(info.getName()));

            // loading logo
            ImageView logoImage = Views.find(header, R.id.header_logo);
            imageLoader.loadTournamentLogo(info.getLogo(), logoImage);

            ImageView bgImage = Views.find(header, R.id.header_background);
            int placeholder = Categories.isHockey(info.getSportId()) ? R.drawable.bg_hockey_tournament : R.drawable.bg_football_tag;
            loadBackground(bgImage, info.getBgImage(), placeholder);
        }
    }

    /**
     * The intent value wins; saved state is consulted only when the intent lacks the key. Example:
     * intent without KEY_ID and state holding 7 gives 7; neither gives -1.
     */
    private static long getLong(String key, Intent intent, Bundle state) {
        long value = intent.getLongExtra(key, -1);
        if (value < 0 && state != null) {
            value = state.getLong(key, value);
        }
        return value;
    }

    /**
     * getParcelableArray returns Parcelable[], which cannot be cast to BaseSeason[], so the
     * elements are copied into a new typed array; arraycopy throws ArrayStoreException for any
     * element that is not a BaseSeason.
     */
    private static BaseSeason[] getSeasons(Bundle state) {
        BaseSeason[] seasons = null;
        Parcelable[] p = state.getParcelableArray("seasons");
        if (p != null) {
            seasons = new BaseSeason[p.length];
            System.arraycopy(p, 0, seasons, 0, p.length);
        }
        return seasons;
    }

    /**
     * The array order fixes the tab positions used by setTabSelection.
     */
    private static TournamentFragmentBase[] buildFragments() {
        return CollectionUtils.array(
                new TournamentFeedFragment(),
                new TournamentTableFragment(),
                new TournamentCalendarFragment(),
                new TournamentStatFragment());
    }

    /**
     * Splits the name at its first dot onto two lines. Example: "Premier. League" becomes
     * "Premier\nLeague", "Cup." becomes "Cup", and ".Cup" or a name without a dot is unchanged.
     */
    private static String formatName(String name) {
        int index = name.indexOf('.');
        if (index > 0) { // if index is first symbol, do not break
            if (index < name.length() - 1) {
                name = name.substring(0, index) + '\n' + name.substring(index + 1).trim();
            } else {
                name = name.substring(0, index);
            }
        }
        return name;
    }

}
