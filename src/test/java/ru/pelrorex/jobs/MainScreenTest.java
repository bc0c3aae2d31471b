/*
 * Tests of the main screen, reached as in a real start through the splash screen. openMain runs
 * SplashActivity until it starts its next activity, destroys it, and builds MainActivity from that
 * intent, so each call counts one session. One test walks the drawer through every section and
 * Settings, checking the shown fragment and the title. The other reads session_count from the
 * "session" preferences and checks three things: the rating prompt shows on the fifth session, it
 * opens the store, and it is not shown again.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.SplashActivity;
import ru.pelrorex.ui.activities.preferences.MainPreferencesActivity;
import ru.pelrorex.ui.fragments.BookmarksFragment;
import ru.pelrorex.ui.fragments.MatchCenterPageFragment;
import ru.pelrorex.ui.fragments.StatisticsFragment;
import ru.pelrorex.ui.fragments.favorites.FavoritesFragment;
import ru.pelrorex.ui.fragments.feed.ArticlesFragment;
import ru.pelrorex.ui.fragments.feed.NewsFragment;
import ru.pelrorex.ui.fragments.feed.PostsFragment;
import ru.pelrorex.ui.fragments.index.IndexPageMainFragment;

public class MainScreenTest extends AppTestBase {

    private MainActivity openMain() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it on the next line.
        waitUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash runs through pause, stop and destroy before the main screen is built from its
        // intent.
        splash.pause().stop().destroy();
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void drawerOpensEachSection() throws Exception {
        MainActivity main = openMain();
        // Each row pairs a drawer title, which is also the expected screen title, with the
        // fragment class it should show.
        Object[][] sections = {{"Home", IndexPageMainFragment.class}, {"News", NewsFragment.class},
                {"Articles", ArticlesFragment.class}, {"Tribune", PostsFragment.class},
                {"Match centre", MatchCenterPageFragment.class}, {"Statistics", StatisticsFragment.class},
                {"Subscriptions", FavoritesFragment.class}, {"Bookmarks", BookmarksFragment.class}};
        assertShown(main, sections[0]);
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.material_drawer_recycler_view);
        // The walk goes backwards from Bookmarks, so every tap changes section, and it ends on
        // Home before Settings is tapped.
        for (int i = sections.length - 1; i >= 0; i--) {
            click(drawer, (String) sections[i][0]);
            assertShown(main, sections[i]);
        }
        // Settings starts its own activity, so the section and the title stay at Home.
        click(drawer, "Settings");
        assertEquals(MainPreferencesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Home", main.getTitle().toString());
    }

    /**
     * Searches only the rows the RecyclerView has laid out; the test's h1000dp qualifier gives the
     * drawer room for all of them.
     */
    private static void click(RecyclerView drawer, String name) throws Exception {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = (TextView) drawer.getChildAt(i).findViewById(R.id.material_drawer_name);
            if (title != null && name.equals(title.getText().toString())) {
                drawer.getChildAt(i).performClick();
                waitUntil(() -> true);
                return;
            }
        }
        // A missing row fails the test with the item's name instead of a null pointer.
        throw new AssertionError("no drawer item " + name);
    }

    /**
     * section[0] is the expected title and section[1] the fragment class; the fragment's view must
     * also be on screen.
     */
    private static void assertShown(MainActivity main, Object[] section) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(section[1], fragment.getClass());
        assertTrue(fragment.getView().isShown());
        assertEquals(section[0], main.getTitle().toString());
    }

    @Test
    public void fifthSessionOfAFreshInstallAsksOnceForARatingInTheStore() throws Exception {
        SharedPreferences session = app().getSharedPreferences("session", Context.MODE_PRIVATE);
        // Each openMain is one session: the counter reads 1 to 4 after the first four, and no
        // dialog is shown.
        for (int count = 1; count <= 4; count++) {
            openMain();
            assertEquals(count, session.getInt("session_count", 0));
        }
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A handler for the market address is registered before the fifth session, so the prompt's
        // positive button has a store to open.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tribuna.ua"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(store, info);
        MainActivity main = openMain();
        // The fifth session brings the count to 5 and shows the prompt.
        assertEquals(5, session.getInt("session_count", 0));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you like the app? Please rate it in the store.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button; tapping it starts the market intent.
        dialog.findViewById(android.R.id.button1).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("market://details?id=com.tribuna.ua", started.getDataString());

        // reset clears the shadow's record of dialogs, so a null result after the sixth session
        // means none was shown.
        ShadowDialog.reset();
        openMain();
        assertEquals(6, session.getInt("session_count", 0));
        // The prompt is asked only once: the sixth session shows no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
