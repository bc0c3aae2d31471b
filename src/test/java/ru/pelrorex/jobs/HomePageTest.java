/*
 * Home page tests on MainActivity. openHome builds the screen and waits until the Video section
 * has rendered. The tests then check the order of the sections and the taps that open a news item
 * or the articles section. The last two cover the poll: a fresh vote that the server counts, and a
 * signed-in user who has already voted.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.tribuna.ua.R;

import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.fragments.feed.ArticlesFragment;
import ru.pelrorex.ui.views.PollBar;

public class HomePageTest extends ReadingTestBase {

    /**
     * Video is the last section in the expected order, so callers wait for it before reading the
     * page.
     */
    private MainActivity openHome() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.container);
        waitUntil(() -> texts(home).contains("Video"));
        return main;
    }

    @Test
    public void homePageShowsTheServersSectionsAndOpensThem() throws Exception {
        MainActivity main = openHome();
        View home = main.findViewById(R.id.container);
        assertShownInOrder(home, "Main news", "Lions lead the Sailors at half time", "Kyiv Ice win in overtime",
                "Lions and Metal draw in Kharkiv", "Kyiv Lions beat Lviv Rams 2:1", "All news",
                "Kyiv Lions — Odesa Sailors", "Lviv Rams — Kharkiv Metal", "Match centre",
                "Articles", "Ten facts about the Premier League", "Overtime rules explained", "All articles",
                "Trends", "Premier League", "Kyiv Lions", "Poll", "Who wins the league?", "75 votes",
                "Tribune", "Transfer window hopes", "Ice hockey is back", "All posts", "Video", "Koval scores");

        // Tapping a news headline opens ContentActivity from the INDEX cache with that news item's
        // id 1.
        tap(shown(home, "Kyiv Lions beat Lviv Rams 2:1"));
        Intent content = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(CacheType.INDEX, content.getSerializableExtra("extra_feed_type"));
        assertEquals(1L, content.getLongExtra("extra_id", 0));

        tap(shown(home, "All articles"));
        // The fragment switch is posted to the main looper, so the looper must be idled before the
        // fragment manager reports ArticlesFragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ArticlesFragment);
    }

    @Test
    public void aVoteIsCountedByTheServerAndShownInTheBars() throws Exception {
        View home = openHome().findViewById(R.id.container);
        ViewGroup variants = (ViewGroup) home.findViewById(R.id.variants_container);
        tap(shown(variants, "Lviv Rams"));
        // The vote is sent and the new total comes back asynchronously, so the count is polled.
        waitUntil(() -> texts(home).contains("76 votes"));
        // Advancing the main looper by 500 ms lets delayed bar updates run before the texts and
        // PROPERTY_PROGRESS are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the shares include the vote, as the count does: 40, 26 and 10 of 76
        assertEquals("[Kyiv Lions, 53%, Lviv Rams, 34%, Another club, 13%]", texts(variants).toString());
        PollBar bar = (PollBar) variants.getChildAt(1).findViewById(R.id.bar);
        // The bar holds the same whole percent as its label: 26 of 76 is 34.2%, so 34.
        assertEquals(34, (int) PollBar.PROPERTY_PROGRESS.get(bar));
        // The server's main page JSON must hold the new total, so the vote was stored and not only
        // drawn.
        assertTrue(get("/stat/export/iphone/main_page.json").contains("\"votes\":76"));
    }

    @Test
    public void aUserWhoVotedSeesTheResultsAndCannotVoteAgain() throws Exception {
        // For this user the results show without a tap. With 75 votes they read 40, 25 and 10, so
        // 53%, 33% and 13%.
        signIn("fan@example.org", "secret1");
        View home = openHome().findViewById(R.id.container);
        ViewGroup variants = (ViewGroup) home.findViewById(R.id.variants_container);
        waitUntil(() -> texts(variants).contains("53%"));
        assertEquals("[Kyiv Lions, 53%, Lviv Rams, 33%, Another club, 13%]", texts(variants).toString());
        tap(shown(variants, "Another club"));
        // The server refuses a second vote with a toast, and the total stays at 75.
        waitUntil(() -> "You have already voted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("You have already voted", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(home).contains("75 votes"));
    }
}
