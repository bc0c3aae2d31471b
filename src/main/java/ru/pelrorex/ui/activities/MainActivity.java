/*
 * Hosts the app's top-level sections behind a navigation drawer. Each drawer item carries a
 * Sidebar id, and a click passes that id to ContentSwitcher, which marks it, sets the title and
 * swaps the content fragment, or opens the settings screen instead. The selected id is kept in
 * selected and saved with the drawer state, so a recreated activity restores the title while the
 * fragment manager restores the section. An auth event subscriber, registered in onCreate and
 * removed in onDestroy, refreshes the drawer header with the user's avatar and name.
 */
package ru.pelrorex.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.events.auth.AuthNotifyEvent;
import ru.pelrorex.manager.SessionManager;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.activities.preferences.MainPreferencesActivity;
import ru.pelrorex.ui.drawer.Sidebar;
import ru.pelrorex.ui.fragments.BookmarksFragment;
import ru.pelrorex.ui.fragments.MatchCenterPageFragment;
import ru.pelrorex.ui.fragments.StatisticsFragment;
import ru.pelrorex.ui.fragments.favorites.FavoritesFragment;
import ru.pelrorex.ui.fragments.feed.ArticlesFragment;
import ru.pelrorex.ui.fragments.feed.NewsFragment;
import ru.pelrorex.ui.fragments.feed.PostsFragment;
import ru.pelrorex.ui.fragments.index.IndexPageMainFragment;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.PlayMarketUtils;
import ru.pelrorex.util.text.StringUtils;

/**
 * The main screen: a navigation drawer of the {@link Sidebar} sections, a header with the user's
 * profile, and the section shown in the content area, which fragments switch through
 * {@link #getContentSwitcher()}.
 */
public class MainActivity extends ToolbarActivity {
    /**
     * Drawer titles by {@link Sidebar} ordinal.
     */
    private static final int[] TITLES = {R.string.sidebar_index, R.string.sidebar_news, R.string.sidebar_articles,
            R.string.sidebar_tribune, R.string.sidebar_match_center, R.string.sidebar_statistics,
            R.string.sidebar_subscriptions, R.string.sidebar_bookmarks, R.string.sidebar_preferences};

    @Inject protected SessionManager sessionManager;

    private final ContentSwitcher contentSwitcher = new ContentSwitcher();
    private Drawer drawer;
    private View header;
    /**
     * Starts at -1, so the first show call never matches it and always places a fragment.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);

        // Inflated with no parent because the drawer attaches it as its header.
        header = LayoutInflater.from(this).inflate(R.layout.view_drawer_header, null, false);
        header.setOnClickListener(v -> ProfileActivity.start(this));
        bindHeader();

        DrawerBuilder builder = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHeader(header)
                .withSavedInstance(savedInstanceState)
                .withOnDrawerItemClickListener((view, position, item) -> {
                    // Returning false lets the drawer library go on with its own click handling.
                    contentSwitcher.show((int) item.getIdentifier());
                    return false;
                });
        // Identifiers come from Sidebar ids while titles are picked by ordinal; show later uses
        // the id as the index into both TITLES and Sidebar.values(), so each id must equal its
        // ordinal.
        for (Sidebar item : Sidebar.values()) {
            builder.addDrawerItems(new PrimaryDrawerItem()
                    .withName(TITLES[item.ordinal()])
                    .withIdentifier(item.id)
                    .withSelectable(item != Sidebar.SETTINGS));
        }
        drawer = builder.build();
        eventManager.register(subscriber);

        if (savedInstanceState == null) {
            contentSwitcher.show(Sidebar.INDEX.id);
            // The rating prompt is checked only on a fresh start, not after a recreation.
            if (sessionManager.isTimeToAskRating()) {
                askRating();
            }
        } else {
            // The fragment manager brings the section back itself.
            selected = savedInstanceState.getInt("state_selected", Sidebar.INDEX.id);
            // If the saved state lacks the key, selected falls back to the index section, and
            // TITLES[selected] names it.
            setTitle(TITLES[selected]);
        }
    }

    public ContentSwitcher getContentSwitcher() {
        return contentSwitcher;
    }

    private void bindHeader() {
        ImageView avatar = Views.find(header, R.id.avatar);
        TextView name = Views.find(header, R.id.name);
        String avatarUrl = authManager.getAvatar();
        if (authManager.isUserAuthorized() && StringUtils.notEmpty(avatarUrl)) {
            // The avatar loads only for an authorized user with a non-empty address.
            DrawerImageLoader.getInstance().setImage(avatar, Uri.parse(avatarUrl), "drawer_profile_icon");
        } else {
            // Cancelling any pending load keeps an image still in flight from overwriting the
            // default icon.
            DrawerImageLoader.getInstance().cancelImage(avatar);
            avatar.setImageResource(R.drawable.ic_avatar_default);
        }
        name.setText(authManager.isUserAuthorized() ? authManager.getName() : getString(R.string.prefs_login_or_signin));
    }

    /**
     * Offers to rate the app in the store once enough sessions passed; either answer ends the
     * asking until the counter is reset.
     */
    private void askRating() {
        // The flag is set before the dialog shows, so dismissing it without an answer also counts
        // as asked.
        sessionManager.setRatingAsked();
        new AlertDialog.Builder(this)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_app_yes, (dialog, which) -> {
                    Intent intent = PlayMarketUtils.getIntent(this, getPackageName());
                    // When no store intent is available, the positive answer does nothing.
                    if (intent != null) {
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.rate_app_no, null)
                .show();
    }

    private final Subscriber subscriber = new Subscriber() {
        public void onEventMainThread(AuthNotifyEvent event) {
            // Runs on each auth change, so both login and logout refresh the header.
            bindHeader();
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The drawer saves its own selection; selected is saved beside it so onCreate can restore
        // the title.
        drawer.saveInstanceState(outState);
        outState.putInt("state_selected", selected);
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        eventManager.unregister(subscriber);
        super.onDestroy();
    }

    /**
     * Shows a drawer section by its {@link Sidebar} id: the settings open their own screen, the
     * others replace the content.
     */
    public class ContentSwitcher {

        public void show(int id) {
            // Settings open their own activity and leave selected and the content as they are.
            if (id == Sidebar.SETTINGS.id) {
                startActivity(new Intent(MainActivity.this, MainPreferencesActivity.class));
                return;
            }
            // Passing false marks the item without firing the click listener, which would call
            // show again.
            drawer.setSelection(id, false);
            // Picking the section already shown keeps its fragment instead of rebuilding it.
            if (id == selected) {
                return;
            }
            selected = id;
            setTitle(TITLES[id]);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, createFragment(Sidebar.values()[id]))
                    .commit();
        }

        private Fragment createFragment(Sidebar item) {
            switch (item) {
                case NEWS:
                    return new NewsFragment();
                case ARTICLES:
                    return new ArticlesFragment();
                case TRIBUNE:
                    return new PostsFragment();
                case MATCH_CENTER:
                    return new MatchCenterPageFragment();
                case STATISTICS:
                    return new StatisticsFragment();
                case SUBSCRIPTIONS:
                    return new FavoritesFragment();
                case BOOKMARKS:
                    return new BookmarksFragment();
                // INDEX lands here; SETTINGS never reaches this method because show returns early
                // for it.
                default:
                    return new IndexPageMainFragment();
            }
        }
    }
}
