/*
 * Robolectric tests that drive the app's photo gallery, picture viewer, in-app browser, video
 * player, tag feed, tribune tabs and app-link routing. Each test either uses a plain host Activity
 * or builds the screen under test straight from an intent. It then starts a screen through the
 * app's own static starters or through ContentUrlResolver, and builds the started activity from
 * the captured intent to check its views. The helper next pops each launch in turn and asserts its
 * target class. The helper item builds feed items from JSON, and loadedUrl reads what a screen's
 * WebView last loaded.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import ru.pelrorex.api.internal.GsonBuilderFactory;
import ru.pelrorex.api.model.Tag;
import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.applink.AppLinkHost;
import ru.pelrorex.ui.activities.AppLinkActivity;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.MatchActivity;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.activities.feed.PhotoGalleryActivity;
import ru.pelrorex.ui.activities.web.UrlPhotoActivity;
import ru.pelrorex.ui.activities.web.UrlVideoActivity;
import ru.pelrorex.ui.activities.web.WebPageActivity;
import ru.pelrorex.ui.drawer.Sidebar;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.ContentUrlResolver;
import ru.pelrorex.ui.util.FeedHelper;

/**
 * Photo galleries, the image viewer, web video and the in-app browser, tag feeds, the tribune and app links.
 */
public class GalleriesAndLinksTest extends AppTestBase {

    @Test
    public void photoGalleryPagesThroughItsPictures() throws Exception {
        // The host does nothing itself; it is there so its shadow can record the intent that
        // PhotoGalleryActivity.start sends.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The subtitle below reads "2 of 2", so the position argument 1 is the zero-based index of
        // the second picture.
        PhotoGalleryActivity.start(host, item("{\"id\":41,\"doc_type_id\":4,\"title\":\"Derby in pictures\"}"), 1);
        ToolbarActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        assertEquals("Derby in pictures", gallery.getTitle().toString());
        // The subtitle is only set once the gallery's pictures have loaded, so it is polled rather
        // than read straight after setup.
        waitUntil(() -> gallery.getToolbar().getSubtitle() != null);
        assertEquals("2 of 2", gallery.getToolbar().getSubtitle().toString());

        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Paging back updates the subtitle without a wait: index 0 shows as "1 of 2".
        pager.setCurrentItem(0);
        assertEquals("1 of 2", gallery.getToolbar().getSubtitle().toString());
    }

    /**
     * An article's picture opens zoomable in the viewer, an address in the in-app browser, a video page in the
     * video player.
     */
    @Test
    public void imagesWebPagesAndVideosOpenInTheirViewers() throws Exception {
        // the site's picture host
        MockWebServer pictures = new MockWebServer();
        // The picture server returns a real 40x30 PNG, so the viewer can decode it into a
        // drawable.
        Buffer png = new Buffer();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        pictures.enqueue(new MockResponse().setBody(png).setHeader("Content-Type", "image/png"));
        pictures.start();
        // The space in the path is checked below: the viewer must request it percent-encoded as
        // %20.
        String picture = pictures.url("/images/photo/41 1.jpg").toString();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContentUrlResolver.resolve(host, "image://" + URLEncoder.encode(picture, "utf8"));
        Activity viewer = Robolectric.buildActivity(UrlPhotoActivity.class, next(host, UrlPhotoActivity.class))
                .setup().visible().get();
        ImageView photo = (ImageView) viewer.findViewById(R.id.photo);
        waitUntil(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
        // After a successful load the zero_data view must not be shown.
        assertFalse(viewer.findViewById(R.id.zero_data).isShown());
        // takeRequest confirms the viewer fetched the picture from this server, with the space
        // sent as %20.
        assertEquals("/images/photo/41%201.jpg", pictures.takeRequest().getPath());
        pictures.shutdown();
        ContentUrlResolver.resolve(host, "image://");
        assertTrue(Robolectric.buildActivity(UrlPhotoActivity.class, next(host, UrlPhotoActivity.class)).setup().get()
                .isFinishing());

        // A full https address opens the in-app browser, which loads it unchanged.
        ContentUrlResolver.resolve(host, "https://ua.tribuna.com/news/1.html");
        Activity browser = Robolectric.buildActivity(WebPageActivity.class, next(host, WebPageActivity.class)).setup().get();
        assertEquals("https://ua.tribuna.com/news/1.html", loadedUrl(browser));
        // a link without a scheme goes to the browser screen too
        ContentUrlResolver.resolve(host, "/news/2.html");
        // Only the target screen is checked here; next also drains this launch from the host's
        // queue.
        next(host, WebPageActivity.class);
        // a caption label that ends the description gets its own paragraph
        assertTrue(FeedHelper.makePhotoDescriptionText(host, "Derby day. Photo:").toString().startsWith("Derby day."));

        // The player screen gets its title from the app, "Video", and loads the embed address into
        // its WebView unchanged.
        UrlVideoActivity.start(host, "https://rutube.ru/play/embed/a1b2c3", null);
        Activity video = Robolectric.buildActivity(UrlVideoActivity.class, next(host, UrlVideoActivity.class)).setup().get();
        assertEquals("Video", video.getTitle().toString());
        assertEquals("https://rutube.ru/play/embed/a1b2c3", loadedUrl(video));
    }

    /**
     * A tag's link opens its feed: its news, articles and posts (a screen tall enough for all of them).
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void aTagLinkListsTheTagsDocuments() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The tag's name, not its id 111 or its link, becomes the screen title.
        AppLinkActivity.startFromTag(host, new Tag(111, "com.tribuna.ua://tag/111", "Kyiv Lions"));
        Activity tagScreen = Robolectric.buildActivity(AppLinkActivity.class, next(host, AppLinkActivity.class))
                .setup().visible().get();
        assertEquals("Kyiv Lions", tagScreen.getTitle().toString());
        RecyclerView list = (RecyclerView) tagScreen.findViewById(R.id.list);
        // Rows arrive asynchronously, so the list is polled until it has children.
        waitUntil(() -> list.getChildCount() > 0);
        String shown = ShownTexts.of(list).toString();
        // The tag feed mixes news, an article and posts; the shown text is the assertion message,
        // so a failure prints what the list held.
        assertTrue(shown, shown.contains("Lions lead the Sailors at half time") && shown.contains("How the Lions press")
                && shown.contains("Lions and Metal draw in Kharkiv") && shown.contains("Kyiv Lions beat Lviv Rams 2:1"));
        // A document about other clubs must be left out of this tag's feed.
        assertFalse(shown, shown.contains("Odesa and Kharkiv share the points"));

        // Row 0 is a plain document: it opens ContentActivity with cache type TAG and the
        // document's own id 9, not the tag id 111.
        ShownTexts.row(list, 0).performClick();
        Intent content = next(tagScreen, ContentActivity.class);
        assertEquals(CacheType.TAG, content.getSerializableExtra("extra_feed_type"));
        assertEquals(9, content.getLongExtra("extra_id", -1));
        // a photo gallery opens its pages
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ShownTexts.of(list.getChildAt(i)).toString().contains("Derby in pictures")) {
                list.getChildAt(i).performClick();
            }
        }
        // A gallery row opens PhotoGalleryActivity rather than ContentActivity and passes the
        // whole Feed in EXTRA_FEED; id 41 is the gallery's id.
        assertEquals(41, ((Feed) next(tagScreen, PhotoGalleryActivity.class).getExtras().get("EXTRA_FEED")).getId());
    }

    /**
     * The tribune's tabs: the handpicked posts are the main ones, "All" has every post (a screen tall enough
     * for all of them).
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void tribuneTabsListTheirPosts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The section is chosen by its sidebar id, the same way the drawer would switch it.
        main.getContentSwitcher().show(Sidebar.TRIBUNE.id);
        View root = main.getWindow().getDecorView();
        // Posts load asynchronously, so the decor view is polled until the first handpicked one
        // shows.
        waitUntil(() -> ShownTexts.of(root).toString().contains("Transfer window hopes"));
        String shown = ShownTexts.of(root).toString();
        assertTrue(shown, shown.contains("Transfer window hopes") && shown.contains("Ice hockey is back"));
        // The first tab leaves out a post that only the second tab shows.
        assertFalse(shown, shown.contains("Why I believe in the Rams"));

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals("Handpicked", tabs.getTabAt(0).getText().toString());
        // Tab 1 ("All") shows the handpicked posts as well as the rest.
        tabs.getTabAt(1).select();
        waitUntil(() -> ShownTexts.of(root).toString().contains("Why I believe in the Rams"));
        shown = ShownTexts.of(root).toString();
        assertTrue(shown, shown.contains("Why I believe in the Rams") && shown.contains("Transfer window hopes"));
    }

    /**
     * A match link (a push's, or a feed item's) opens the match; a web address that names no object the
     * in-app browser.
     */
    @Test
    public void appLinksOpenTheirScreens() throws Exception {
        // pushIntent builds the launch for match 901. AppLinkActivity forwards it to MatchActivity
        // and finishes, so it only routes.
        Activity push = Robolectric.buildActivity(AppLinkActivity.class,
                AppLinkActivity.pushIntent(app(), AppLinkHost.MATCH, 901)).setup().get();
        assertEquals(901, next(push, MatchActivity.class).getLongExtra("extra_id", -1));
        assertTrue(push.isFinishing());

        // A site address that names no object in the app is handed on to the in-app browser under
        // extra_url.
        Intent web = new Intent(app(), AppLinkActivity.class).setData(Uri.parse("https://ua.tribuna.com/tags/transfers/"));
        Activity outside = Robolectric.buildActivity(AppLinkActivity.class, web).setup().get();
        assertEquals("https://ua.tribuna.com/tags/transfers/", next(outside, WebPageActivity.class).getStringExtra("extra_url"));
        assertTrue(outside.isFinishing());

        // a tag link in an article opens the tag's feed
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        // A custom-scheme tag link resolves to AppLinkActivity. This time AppLinkActivity stays
        // open and shows the tag's list itself instead of finishing.
        ContentUrlResolver.resolve(article, "com.tribuna.ua://tag/111");
        Activity tag = Robolectric.buildActivity(AppLinkActivity.class, next(article, AppLinkActivity.class)).setup().get();
        assertFalse(tag.isFinishing());
        assertNotNull(tag.findViewById(R.id.list));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // withApplink gives the item a match link on top of its HTML content.
        FeedItem item = item("{\"id\":1,\"doc_type_id\":1,\"title\":\"Kyiv Lions beat Lviv Rams 2:1\","
                + "\"content\":\"<p>Match report</p>\"}").withApplink("com.tribuna.ua://match/902");
        // the app link goes first: the content cache is not asked
        FeedHelper.openContent(host, item, null, CacheType.INDEX);
        // The app link wins: match 902 opens, not the article text.
        assertEquals(902, next(host, MatchActivity.class).getLongExtra("extra_id", -1));
    }

    /**
     * Parses the JSON with the Gson built by GsonBuilderFactory, then wraps the Feed in a FeedItem
     * keyed by the same id.
     */
    private static FeedItem item(String json) {
        Feed feed = GsonBuilderFactory.create().create().fromJson(json, Feed.class);
        return new FeedItem(feed.getId()).withFeed(feed);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call consumes one
     * launch. A second call for the same launch fails the null check.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Reads the address the shadowed WebView was last asked to load. The activity must hold a
     * WebView with id web_view.
     */
    private static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
