/*
 * Checks MainActivity's feeds against the test server. The news feed is tested for a chosen
 * category with its ad and its second page, and for retrying a failed page and a failed refresh.
 * Other tests open a news item offline, name a category, show a signed-in user's personal feed and
 * open an article from its feed. openList builds a fresh MainActivity into the main field,
 * switches to a section and waits until its list shows some text; later steps and checks read
 * main. Which pages were asked for is checked through requests().
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.drawer.Sidebar;
import ru.pelrorex.user.AppPreferences;

public class FeedsTest extends ReadingTestBase {

    /**
     * Set by openList, so every test that uses it must call openList first.
     */
    private MainActivity main;

    /** Opens a drawer section and waits for its list to show text. */
    private RecyclerView openList(Sidebar section, String text) throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getContentSwitcher().show(section.id);
        waitUntil(() -> main.findViewById(R.id.list) != null && texts(main.findViewById(R.id.list)).toString().contains(text));
        return (RecyclerView) main.findViewById(R.id.list);
    }

    @Test
    public void newsFeedListsTheChosenCategoryAndPagesOn() throws Exception {
        // Choosing ALL makes the feed request category_id=0.
        new AppPreferences(app()).getAdapter().put("selected_category_id_news", Categories.ALL.id);
        RecyclerView list = openList(Sidebar.NEWS, "Bet on the derby");
        assertShownInOrder(list, "Lions lead the Sailors at half time", "Ad Bet on the derby",
                "National team squad announced", "Bears sign a goalkeeper");
        // The first page starts from 0 and asks for 20 items.
        assertTrue(requests().contains("/stat/export/iphone/news.json?category_id=0&count=20&from=0&api_version=1"));

        // A large scroll reaches the end of the list, which loads the next page.
        list.scrollBy(0, 5000);
        waitUntil(() -> texts(list).toString().contains("Kyiv Lions beat Lviv Rams 2:1"));
        assertShownInOrder(list, "Lions and Metal draw in Kharkiv", "Odesa and Kharkiv share the points",
                "Kyiv Lions beat Lviv Rams 2:1");
        String nextPage = "/stat/export/iphone/news.json?category_id=0&count=20&from=9&api_version=1";
        waitUntil(() -> requests().contains(nextPage));
        assertTrue(requests().contains(nextPage));
    }

    /** A page that could not load is asked for again on the next scroll. */
    @Test
    public void aFailedPageOfTheNewsIsAskedForAgain() throws Exception {
        new AppPreferences(app()).getAdapter().put("selected_category_id_news", Categories.ALL.id);
        RecyclerView list = openList(Sidebar.NEWS, "Bet on the derby");
        // The staging URL is saved so it can be restored, and pointing it at a local address with
        // nothing to answer makes the next page fail.
        String site = System.getProperty("staging.url");
        System.setProperty("staging.url", "http://127.0.0.1:9/");
        list.scrollBy(0, 5000);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains(main.getString(R.string.error_load_more_feed)));
        assertTrue(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.error_load_more_feed)));
        // The address is restored before the retry, so the retry can succeed.
        System.setProperty("staging.url", site);
        // Scrolling up and back down must ask for the same failed page again.
        list.scrollBy(0, -300);
        list.scrollBy(0, 5000);
        String nextPage = "/stat/export/iphone/news.json?category_id=0&count=20&from=9&api_version=1";
        waitUntil(() -> requests().contains(nextPage));
        assertTrue(requests().contains(nextPage));
    }

    /** After a pull to refresh that failed the list can be pulled again. */
    @Test
    public void aFailedRefreshOfTheNewsCanBeTriedAgain() throws Exception {
        openList(Sidebar.NEWS, "Lions lead the Sailors at half time");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh);
        System.setProperty("staging.url", "http://127.0.0.1:9/");
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains(main.getString(R.string.error_refresh_feed)));
        // After the failed refresh the layout stays enabled, so the user can pull again.
        assertTrue(swipe.isEnabled());
    }

    /** The first news opens with its kind as the title, before and without its text loading. */
    @Test
    public void theFirstNewsOpensWithItsTitleOffline() throws Exception {
        RecyclerView list = openList(Sidebar.NEWS, "Lions lead the Sailors at half time");
        tap(shown(list, "Lions lead the Sailors at half time"));
        // The network goes away after the tap and before the activity starts, so its title cannot
        // come from loaded text.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ContentActivity content = started(main, ContentActivity.class);
        assertEquals("News", content.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void basketballIsNamedBasketball() {
        // A category's name is resolved through the app's resources.
        assertEquals("Basketball", Categories.create(app(), Categories.BASKETBALL).getName());
    }

    @Test
    public void aSignedInUserReadsTheNewsOfTheTagsHeFollows() throws Exception {
        signIn("fan@example.org", "secret1");
        // The personal feed lists only news of the tags the user follows, so the national team
        // item must be absent.
        new AppPreferences(app()).getAdapter().put("selected_category_id_news", Categories.PERSONAL_FEED.id);
        RecyclerView list = openList(Sidebar.NEWS, "Bet on the derby");
        assertShownInOrder(list, "Lions lead the Sailors at half time", "Ad Bet on the derby", "Lions and Metal draw in Kharkiv");
        assertFalse(texts(list).toString().contains("National team squad announced"));
    }

    @Test
    public void articlesFeedListsTheArticlesAndOpensOne() throws Exception {
        RecyclerView list = openList(Sidebar.ARTICLES, "Overtime rules explained");
        assertShownInOrder(list, "Ten facts about the Premier League", "Overtime rules explained");
        list.scrollBy(0, 5000);
        // Idling lays out the rows that the scroll brought in before one is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(shown(list, "How the Lions press"));
        Intent content = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        // An article opens with the ARTICLES cache type and its own id, 21.
        assertEquals(CacheType.ARTICLES, content.getSerializableExtra("extra_feed_type"));
        assertEquals(21L, content.getLongExtra("extra_id", 0));
    }
}
