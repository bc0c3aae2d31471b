/*
 * Shows a team screen: it reads the tag id and start tab from the intent, then either reuses a
 * TeamInfo handed over from the previous instance or runs a TeamInfoTask on the base class
 * executor. The result arrives in onEventMainThread, is matched by token and is stored in an
 * Observable that the tab fragments reach through getTeamInfo. bind then fills the collapsing
 * header and builds four tabbed fragments, once per instance. The category id survives in the
 * saved-state bundle; the TeamInfo survives only as the retained non-configuration instance.
 */
package ru.pelrorex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.Stadium;
import ru.pelrorex.api.model.team.TeamInfo;
import ru.pelrorex.core.Observable;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.Countries;
import ru.pelrorex.domain.model.Country;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.task.fav.FavoriteTask;
import ru.pelrorex.task.team.TeamInfoTask;
import ru.pelrorex.ui.activities.base.TagActivityBase;
import ru.pelrorex.ui.fragments.team.TeamCalendarFragment;
import ru.pelrorex.ui.fragments.team.TeamFragmentBase;
import ru.pelrorex.ui.fragments.team.TeamLineUpFragment;
import ru.pelrorex.ui.fragments.team.TeamProfileFragment;
import ru.pelrorex.ui.fragments.team.TeamStatFragment;
import ru.pelrorex.ui.util.AssetHelper;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.CollectionUtils;

public class TeamActivity extends TagActivityBase implements TeamFragmentBase.Callback {

    /**
     * The extra "tabId" is later compared with each fragment's getTabId on a clean start to choose
     * the first selected tab.
     */
    public static Intent newIntent(Context context, long tagId, int tabId) {
        Intent intent = new Intent(context, TeamActivity.class);
        intent.putExtra(KEY_TAG_ID, tagId);
        intent.putExtra("tabId", tabId);
        return intent;
    }

    /**
     * Passes -1 as the tab id.
     */
    public static Intent newIntent(Context context, long tagId) {
        return newIntent(context, tagId, -1);
    }

    @Inject protected AssetHelper assetHelper;
    @Inject protected Provider<TeamInfoTask> infoTasks;
    @Inject protected Gson gson;

    private Observable<TeamInfo> teamInfo;
    private long tagId;
    private int startTabId;
    private boolean isCleanStart;
    private int infoTaskToken;
    private boolean binded;
    private long categoryId;
    private boolean isWide;

    @Override
    public long getTagId() {
        return tagId;
    }

    @Override
    public long getCategoryId() {
        return categoryId;
    }

    @Override
    public Observable<TeamInfo> getTeamInfo() {
        return teamInfo;
    }

    /**
     * Hands the current TeamInfo, null if loading has not finished, to the recreated activity,
     * which reads it back in onCreate and so skips running the task.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return teamInfo.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // Yields -1 when the intent carries no tag id.
        tagId = intent.getLongExtra(KEY_TAG_ID, -1);
        startTabId = intent.getIntExtra("tabId", -1);
        // Null on a first launch; non-null after a configuration change once data had loaded,
        // which lets loadDataOnStart bind at once.
        teamInfo = new Observable<>((TeamInfo) getLastCustomNonConfigurationInstance());

        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getLong("state_category_id", 0);
        } else {
            // Only a start without saved state applies startTabId; after recreation the tab
            // selection is left alone.
            isCleanStart = true;
        }
        isWide = getResources().getBoolean(R.bool.wide_screen);

        super.onCreate(savedInstanceState);
        setTitle(R.string.team);
        setContentView(R.layout.activity_team);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // track screen only if initialised
        if (teamInfo.get() != null) {
            trackScreenOnResume();
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // TeamInfo is not put in the bundle, so after process death it is loaded again while the
        // category id is restored from here.
        outState.putLong("state_category_id", categoryId);
    }

    @Override
    protected void loadDataOnStart() {
        if (teamInfo.get() != null) {
            bind(teamInfo.get());
        } else {
            // The token is kept so onEventMainThread can ignore results of tasks started
            // elsewhere.
            infoTaskToken = executor.execute(infoTasks.get().withParams(tagId));
        }
    }

    @Override
    protected void prepareFavoriteTask(FavoriteTask task) {
        task.withParams(2, tagId);
    }

    @Override
    protected Favorite buildFavorite() {
        TeamInfo info = teamInfo.get();
        // Reads teamInfo.get() without a null check, so this expects team info to be loaded
        // already.
        return FavoriteFactory.newInstance(2, info.getSportId(), info.getId(), info.getName(),
                CollectionUtils.array(info.getFlagId()), info.getTagId(), info.getLogo());
    }

    @Override
    protected String getAnalyticsFavoriteEvent() {
        return Event.getAddFavoriteEvent(2);
    }

    /**
     * A null value leaves the screen unbound and untracked.
     */
    public void onEventMainThread(TeamInfoTask.Event event) {
        if (infoTaskToken != event.getToken() || event.isError()) {
            return; // not mine or error
        }
        TeamInfo info = event.getValue();
        if (info != null) {
            // The category id is the team's sport id.
            categoryId = info.getSportId();
            teamInfo.set(info);
            bind(info);
            trackScreenOnLoad(Screen.TagScreenType.TEAM, startTabId, info.getId());
        }
    }

    private void bind(TeamInfo info) {
        // The binded flag keeps header binding, onDataLoaded and tab setup to a single run,
        // whichever of loadDataOnStart or the task event calls first.
        if (!binded) {
            bindHeader(info);
            onDataLoaded();
            initTabsAndPager(isCleanStart);
            binded = true;
        }
    }

    private void initTabsAndPager(boolean isCleanStart) {
        TeamFragmentBase[] fragments = buildFragments();
        if (isCleanStart) {
            // Linear search over the tab ids; with no match nothing is selected explicitly.
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i].getTabId() == startTabId) {
                    setTabSelection(i);
                    break;
                }
            }
        }
        // Narrow screens pass scrollable tabs; wide screens pass null and leave the mode to the
        // base class.
        Integer tabMode = (!isWide ? Integer.valueOf(TabLayout.MODE_SCROLLABLE) : null);
        initTabsAndPager(buildAdapter(fragments), tabMode);
    }

    private void bindHeader(TeamInfo info) {
        View header = findViewById(R.id.collapsing_toolbar);
        if (header != null) {
            TextView titleText = Views.find(header, R.id.header_title);
            titleText.setText(info.getName());

            // subtitle
            TextView subtitleText = Views.find(header, R.id.header_subtitle);
            subtitleText.setText(buildSubtitle(getResources(), info));

            // loading logo
            ImageView logoImage = Views.find(header, R.id.header_logo);
            imageLoader.loadTeamLogo(info.getLogo(), logoImage);

            ImageView bgImage = Views.find(header, R.id.header_background);
            // Hockey sport ids get the hockey placeholder, every other sport the football one.
            int placeholder = Categories.isHockey(info.getSportId()) ? R.drawable.bg_hockey_team : R.drawable.bg_football_tag;
            loadBackground(bgImage, info.getBgImage(), placeholder);

            // loading flag
            if (CollectionUtils.hasNot(assetHelper.getNationalTeams(), info.getId())) {
                Bitmap bitmap = assetHelper.readFlag(info.getFlagId());
                if (bitmap != null) {
                    ImageView flagImage = Views.find(header, R.id.header_flag);
                    flagImage.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * New fragment instances on each call; the array order fixes the tab positions that
     * setTabSelection indexes.
     */
    private static TeamFragmentBase[] buildFragments() {
        return CollectionUtils.array(
                new TeamProfileFragment(),
                new TeamLineUpFragment(),
                new TeamCalendarFragment(),
                new TeamStatFragment());
    }

    /**
     * The country name is left out when there is no country info or it equals the team name, and
     * the " | " separator is added only when text precedes the stadium, coloured white20. Example:
     * a club in "Spain" with stadium "Arena" gives "Spain | Arena" with the span over 5..8.
     */
    private static CharSequence buildSubtitle(Resources res, TeamInfo team) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Country country = Countries.get(team.getFlagId());
        if (country != Country.NO_INFO) {
            String countryName = res.getString(country.nameResId);
            if (!TextUtils.equals(team.getName(), countryName)) {
                builder.append(countryName);
            }
        }
        Stadium stadium = team.getStadium();
        if (stadium != null) {
            int start = builder.length();
            if (start > 0) {
                builder.append(" | ");
                builder.setSpan(new ForegroundColorSpan(res.getColor(R.color.white20)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(stadium.getName());
        }
        return builder;
    }

}
