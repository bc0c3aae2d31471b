/*
 * Checks the reading screens reached from the home feed or from intents. These cover a news item
 * with its text, tags, top comments and related items, paging on to the next item, and a related
 * photo gallery. They also cover rating a blog post as a guest and as a signed-in user, and a
 * video gallery that pages and hands a video to a browser. openHome waits until the home container
 * shows "Video", so its sections have loaded before rows are tapped.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.tribuna.ua.R;

import ru.pelrorex.api.params.DocType;
import ru.pelrorex.ui.activities.CommentsActivity;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.activities.feed.PhotoGalleryActivity;
import ru.pelrorex.ui.activities.feed.VideoGalleryActivity;

public class ContentTest extends ReadingTestBase {

    private MainActivity openHome() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> texts(main.findViewById(R.id.container)).contains("Video"));
        return main;
    }

    @Test
    public void aNewsOpensWithItsTextTagsTopCommentsAndRelatedAndPagesOn() throws Exception {
        MainActivity main = openHome();
        tap(shown(main.findViewById(R.id.container), "Kyiv Lions beat Lviv Rams 2:1"));
        ContentActivity content = started(main, ContentActivity.class);
        // The pager may hold neighbouring pages too, so row picks the page that shows a given text
        // before its contents are checked.
        ViewPager pager = (ViewPager) content.findViewById(R.id.pager);
        waitUntil(() -> texts(pager).contains("What a game!"));
        View page = row(pager, "What a game!");
        assertEquals("News", content.getSupportActionBar().getTitle().toString());
        // The tag line is matched exactly as rendered, trailing spaces included, between the title
        // and the top comments.
        assertShownInOrder(page, "Kyiv Lions beat Lviv Rams 2:1", "Kyiv Lions  ", "Top comments", "What a game!",
                "No, they did not.", "All comments", "Read also", "Lions lead the Sailors at half time");
        String html = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        // Both the lead paragraph and the body must be in the HTML loaded into this page's web
        // view.
        assertTrue(html, html.contains("<p>Kyiv Lions beat Lviv Rams 2:1.</p>") && html.contains("<p>Full story of the day.</p>"));
        TextView comments = (TextView) content.findViewById(R.id.comments_count);
        // Only the end of the label is checked, so any prefix may come before the count of 4.
        assertTrue(comments.getText().toString(), comments.getText().toString().endsWith("4"));

        // Tapping the count opens all comments for the same item id and NEWS type.
        comments.performClick();
        Intent all = shadowOf(content).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1L, all.getLongExtra("extra_feed_id", 0));
        assertEquals(DocType.NEWS, all.getSerializableExtra("extra_type"));

        // Paging forward shows the next item, an article, and the toolbar title follows the kind
        // of the current page.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        waitUntil(() -> texts(pager).contains("Premier League  #  National team"));
        assertEquals("Article", content.getSupportActionBar().getTitle().toString());
        assertShownInOrder(row(pager, "Premier League  #  National team"), "Ten facts about the Premier League", "Ivan Writer, Olena Analyst");
    }

    @Test
    public void aRelatedPhotoGalleryOpensItsPages() throws Exception {
        Intent post = ContentActivity.newIntent(app(), 31, DocType.BLOG_POST);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, post).setup().get();
        View page = content.findViewById(android.R.id.content);
        waitUntil(() -> texts(page).contains("Read also"));
        // The related photo gallery's row carries a "Photo" label before the gallery's name.
        tap(shown(page, "Photo Derby in pictures"));
        // The gallery's title is the name alone, without that label.
        assertEquals("Derby in pictures", started(content, PhotoGalleryActivity.class).getTitle().toString());
    }

    @Test
    public void aSignedInUserRatesABlogPostOnce() throws Exception {
        Intent post = ContentActivity.newIntent(app(), 32, DocType.BLOG_POST);
        ContentActivity guest = Robolectric.buildActivity(ContentActivity.class, post).setup().get();
        View rate = guest.findViewById(R.id.comments_rate);
        waitUntil(() -> texts(rate).contains("-1"));
        rate.findViewById(R.id.rate_plus).performClick();
        // A guest's vote is refused with a toast, and ProfileActivity opens so the user can sign
        // in.
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        assertEquals(ProfileActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("fan@example.org", "secret1");
        // A fresh activity after signing in, so the rating view reflects the signed-in user.
        ContentActivity fan = Robolectric.buildActivity(ContentActivity.class, post).setup().get();
        View fanRate = fan.findViewById(R.id.comments_rate);
        waitUntil(() -> texts(fanRate).contains("-1"));
        fanRate.findViewById(R.id.rate_plus).performClick();
        // One plus moves the total from -1 to 0.
        waitUntil(() -> texts(fanRate).contains("0"));
        assertEquals("[0]", texts(fanRate).toString());
        // The server's export of post 32 confirms the new total was stored.
        assertTrue(get("/stat/export/iphone/blog_post.json?id=32").contains("\"rate_total\":0"));

        // A second vote, even in the other direction, is refused and the total stays at 0.
        fanRate.findViewById(R.id.rate_minus).performClick();
        waitUntil(() -> "You have already voted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("You have already voted", ShadowToast.getTextOfLatestToast());
        assertEquals("[0]", texts(fanRate).toString());
    }

    @Test
    public void aVideoOfTheHomeGalleryPagesFullScreenAndOpensInTheBrowser() throws Exception {
        MainActivity main = openHome();
        tap(shown(main.findViewById(R.id.container), "Rudenko header"));
        VideoGalleryActivity gallery = started(main, VideoGalleryActivity.class);
        // Idling lets the gallery set up its pager and subtitle.
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped video is the second of two, so the gallery opens on index 1.
        assertEquals("2 of 2", gallery.getToolbar().getSubtitle().toString());
        ViewPager videos = (ViewPager) gallery.findViewById(R.id.videos);
        assertEquals(1, videos.getCurrentItem());

        String url = "https://rutube.ru/video/v512/";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Registering an activity for the VIEW intent of the video's URL lets the package manager
        // resolve that intent in the test.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        row(videos, "Rudenko header").findViewById(R.id.video_frame).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());

        videos.setCurrentItem(0);
        // Moving back to the first page updates the subtitle at once.
        assertEquals("1 of 2", gallery.getToolbar().getSubtitle().toString());
    }
}
