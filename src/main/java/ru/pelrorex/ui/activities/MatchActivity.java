/*
 * Shows one match with tabs that depend on its sport. A MatchOnlineTask fetches the match, and its
 * result arrives as an event that is matched by token. bind then fills the title, picks a football
 * or hockey delegate once, updates which tabs are enabled and places the tab fragment. The loaded
 * match lives in an Observable exposed through getMatch of the fragment Callback. It survives a
 * configuration change as the retained non-configuration instance, so only a fresh or failed
 * screen loads again. Events are received only between onStart and onStop.
 */
package ru.pelrorex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.analytics.Screen;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.core.Observable;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.AsyncFavManager;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.manager.SessionManager;
import ru.pelrorex.push.HideNotificationTask;
import ru.pelrorex.task.match.MatchOnlineTask;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.delegates.ChatDelegate;
import ru.pelrorex.ui.delegates.match.FootballMatchDelegate;
import ru.pelrorex.ui.delegates.match.HockeyMatchDelegate;
import ru.pelrorex.ui.delegates.match.MatchDelegate;
import ru.pelrorex.ui.fragments.match.BaseMatchFragment;
import ru.pelrorex.ui.fragments.match.MatchChatFragment;
import ru.pelrorex.ui.fragments.match.MatchOnlineFragment;
import ru.pelrorex.ui.fragments.match.MatchSetUpFragment;
import ru.pelrorex.ui.fragments.match.MatchStatsFragment;
import ru.pelrorex.ui.fragments.match.MatchTournamentFragment;
import ru.pelrorex.ui.fragments.match.MatchVideoFragment;
import ru.pelrorex.ui.util.MatchHelper;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.StubView;
import ru.pelrorex.ui.views.match.MatchTab;
import ru.pelrorex.ui.views.match.MatchTabBar;
import ru.pelrorex.user.AppPreferences;

/**
 * The match page: loads the match, then offers the tabs of its sport that have data (online,
 * line-up, table, video, chat, stats), a star to follow the match and sharing. Opened from a push
 * notification it hides that notification, and with the share action it shares at once.
 */
public class MatchActivity extends ToolbarActivity implements BaseMatchFragment.Callback,
        MatchTabBar.OnTabSelectedListener {

    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, MatchActivity.class);
        intent.putExtra("extra_id", id);
        return intent;
    }

    /**
     * Same as the share variant, with sharing off.
     */
    public static Intent makeIntentFromNotification(Context context, long id) {
        return makeIntentFromNotification(context, id, false);
    }

    public static Intent makeIntentFromNotification(Context context, long id, boolean share) {
        Intent intent = newIntent(context, id);
        // The notification flag makes onCreate hide the match's notification; the share flag makes
        // the first loaded match open the share sheet.
        intent.putExtra("extra_from_notification", true);
        intent.putExtra("extra_share", share);
        return intent;
    }

    @Inject protected AppPreferences appPreferences;
    @Inject protected SessionManager sessionManager;
    @Inject protected Provider<MatchOnlineTask> matchOnlineTasks;
    @Inject protected AsyncFavManager favManager;
    @Inject protected Provider<HideNotificationTask> hideNotificationTasks;
    @Inject protected ChatDelegate chatDelegate;

    private Observable<MatchOnline> match;
    private MatchTabBar tabBar;
    private MatchDelegate matchDelegate;
    private MatchTab[] tabs;
    private View progress;
    private StubView errorView;
    private long matchId;
    /**
     * Id of the tab shown, -1 until the first match arrives.
     */
    private int selectedTabId = -1;
    /**
     * Token of the latest match request; events from older requests are dropped.
     */
    private int matchTaskToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        matchId = intent.getLongExtra("extra_id", -1);
        // Seeded with the match kept over a configuration change, or with null on a fresh start,
        // which makes onStart load it.
        match = new Observable<>((MatchOnline) getLastCustomNonConfigurationInstance());
        if (savedInstanceState != null) {
            // On recreation the saved tab is used, and the notification is not hidden a second
            // time.
            selectedTabId = savedInstanceState.getInt("state_tab", -1);
        } else if (intent.getBooleanExtra("extra_from_notification", false)) {
            executor.execute(hideNotificationTasks.get().withParams(matchId));
        }

        setContentView(R.layout.activity_match);
        setTitle(R.string.match);
        tabBar = Views.find(this, R.id.tab_bar);
        tabBar.setOnTabSelectedListener(this);
        progress = Views.find(this, R.id.progress);

        // A retained match is bound at once, without waiting for a load.
        if (match.get() != null) {
            bind(match.get());
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        eventManager.register(this);
        // A match already held is not fetched again when the screen returns.
        if (match.get() == null) {
            reloadMatch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.trackScreenStart(Screen.withId("match/%d", matchId));
    }

    @Override
    protected void onStop() {
        // An event posted while the screen is stopped is not received; with no match held, the
        // next onStart requests it again.
        eventManager.unregister(this);
        super.onStop();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return match.get();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_tab", selectedTabId);
    }

    @Override
    public Observable<MatchOnline> getMatch() {
        return match;
    }

    @Override
    public void reloadMatch() {
        // Each request replaces the token, so only the newest answer is used.
        matchTaskToken = executor.execute(matchOnlineTasks.get().withParams(matchId));
    }

    @Override
    public ChatDelegate getChatDelegate() {
        return chatDelegate;
    }

    public void onEventMainThread(MatchOnlineTask.Event event) {
        if (event.getToken() != matchTaskToken) {
            return;
        }
        // The progress hides for both outcomes.
        ViewUtils.hide(progress);
        if (event.isError()) {
            // Without a match the page has nothing to show but the error, unless a match is shown.
            if (match.get() == null) {
                showError();
            }
            return;
        }
        bind(event.getValue());
        match.set(event.getValue());

        // The share extra is removed after use, so later reloads do not share again.
        if (getIntent().getBooleanExtra("extra_share", false)) {
            getIntent().removeExtra("extra_share");
            startActivity(MatchHelper.buildShareIntent(this, event.getValue()));
        }
    }

    private void showError() {
        // The error stub is inflated once; later errors show the same view again.
        if (errorView == null) {
            errorView = (StubView) ((ViewStub) Views.find(this, R.id.stub_error)).inflate();
            // Retry hides the error and brings back the progress before loading again.
            errorView.setCallback(() -> {
                errorView.setVisibility(View.GONE);
                ViewUtils.show(progress);
                reloadMatch();
            });
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the tabs of the match's sport on the first match, enables those with data and shows
     * the chosen tab (the online one by default, else the first one enabled).
     */
    private void bind(MatchOnline value) {
        ViewUtils.hide(progress);
        setTitle(MatchHelper.getTeamNames(getResources(), value.getHomeTeam().getName(),
                value.getGuestTeam().getName()));
        // The delegate and its tabs are made once, from the first match's category; later matches
        // only update the tabs.
        if (matchDelegate == null) {
            matchDelegate = Categories.isHockey(value.getCategoryId())
                    ? new HockeyMatchDelegate() : new FootballMatchDelegate();
            tabs = matchDelegate.buildTabs(tabBar);
        }
        matchDelegate.updateTabs(tabs, value);
        // A tab is chosen only when none is selected yet, that is, on the first load without saved
        // state.
        if (selectedTabId == -1) {
            int tabId = 0;
            // Tab id 0 is the online tab. If the tab at the delegate's index for id 0 is disabled,
            // the first enabled tab takes its place; if no tab is enabled, id 0 stays.
            if (!tabs[matchDelegate.getIndex(0)].isEnabled()) {
                for (MatchTab tab : tabs) {
                    if (tab.isEnabled()) {
                        tabId = tab.getTabId();
                        break;
                    }
                }
            }
            // onTabSelected stores the id, so later binds skip this choice and keep the user's
            // tab.
            onTabSelected(tabId);
        }
        // After recreation the saved id only marks the bar, because the fragment manager has kept
        // the fragment.
        tabBar.setSelectedTab(selectedTabId);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onTabSelected(int tabId) {
        selectedTabId = tabId;
        // Each selection replaces the fragment, even for the tab already shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, newTab(tabId))
                .commit();
    }

    private static Fragment newTab(int tabId) {
        // Ids 1 to 5 name the other tabs; 0 and any unknown id give the online tab.
        switch (tabId) {
            case 1:
                return new MatchSetUpFragment();
            case 2:
                return new MatchTournamentFragment();
            case 3:
                return new MatchVideoFragment();
            case 4:
                return new MatchChatFragment();
            case 5:
                return new MatchStatsFragment();
            default:
                return new MatchOnlineFragment();
        }
    }

    /**
     * The star and sharing show once the match is loaded.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_match, menu);
        MatchOnline value = match.get();
        MenuItem favorite = menu.findItem(R.id.favorite);
        // Until the match arrives both actions are hidden, so the handlers below do not run
        // without a match.
        favorite.setVisible(value != null);
        favorite.setIcon(value != null && value.isFavorite()
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        menu.findItem(R.id.share).setVisible(value != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MatchOnline value = match.get();
        if (item.getItemId() == R.id.share) {
            startActivity(MatchHelper.buildShareIntent(this, value));
        } else if (item.getItemId() == R.id.favorite) {
            Favorite favorite = FavoriteFactory.newInstance(value);
            // The star flips on the local match right away and the menu is rebuilt to show it;
            // analytics count only additions.
            if (value.isFavorite()) {
                favManager.remove(favorite);
            } else {
                favManager.add(favorite);
                analytics.track(Event.getAddFavoriteEvent(1), value.getId());
            }
            value.setFavorite(!value.isFavorite());
            supportInvalidateOptionsMenu();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
