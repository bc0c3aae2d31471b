/*
 * Checks bookmarks end to end with Robolectric. The first test bookmarks a news item from its
 * ContentActivity menu and finds it in MainActivity's bookmarks section. It then opens the item
 * online and offline from the saved copy, and removes the bookmark until the empty view shows. The
 * second test binds BookmarksAdapter directly to check that a reused row drops fields left from
 * its previous item. The bookmark helper clears earlier toasts before each tap, so the text it
 * returns belongs to that tap.
 */
package ru.pelrorex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ru.pelrorex.api.params.DocType;
import ru.pelrorex.ui.activities.MainActivity;
import ru.pelrorex.ui.activities.feed.ContentActivity;
import ru.pelrorex.ui.adapter.BookmarksAdapter;
import ru.pelrorex.ui.drawer.Sidebar;
import ru.pelrorex.ui.items.BookmarkItem;

public class BookmarksTest extends AppTestBase {

    /**
     * An article bookmarked from its menu is listed in the bookmarks and opens from there; removed, the list is
     * empty again.
     */
    @Test
    public void anArticleIsBookmarkedListedAndRemoved() throws Exception {
        // This article activity stays alive for the whole test, so the same menu item turns the
        // bookmark on here and off again near the end.
        ContentActivity article = Robolectric.buildActivity(ContentActivity.class,
                ContentActivity.newIntent(app(), 1, DocType.NEWS)).setup().visible().get();
        // An item not yet bookmarked must be added by the first tap, and the toast text reports
        // the outcome.
        assertEquals("Added to bookmarks", bookmark(article));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        main.getContentSwitcher().show(Sidebar.BOOKMARKS.id);
        // Idling the main looper runs the posted section switch before the list view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() > 0);
        assertTrue(ShownTexts.of(list).toString(), ShownTexts.of(list).contains("Kyiv Lions beat Lviv Rams 2:1"));
        // The only bookmark is item 1 of kind NEWS, so the intent from row 0 must carry exactly
        // those extras.
        ShownTexts.row(list, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getLongExtra("extra_id", -1));
        assertEquals(DocType.NEWS, open.getSerializableExtra("extra_doc_type"));
        // without network it shows the copy saved with the bookmark
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so the body must come from the copy
        // stored with the bookmark, not from a fresh load.
        shadowOf(network).setActiveNetworkInfo(null);
        ContentActivity offline = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
        waitUntil(() -> ShownTexts.of(offline.findViewById(R.id.body)).contains("Kyiv Lions beat Lviv Rams 2:1"));
        assertTrue(ShownTexts.of(offline.findViewById(R.id.body)).contains("Kyiv Lions beat Lviv Rams 2:1"));
        // The HTML given to the web view's last loadDataWithBaseURL call is what was rendered, and
        // it doubles as the assertion message so a failure shows the page.
        String html = shadowOf((WebView) offline.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>Full story of the day.</p>"));

        // The main activity is stopped before the removal and restarted after it, so the emptied
        // list comes from the return to the foreground rather than a live update.
        controller.pause().stop();
        // The second tap on the same item toggles the bookmark off.
        assertEquals("Removed from bookmarks", bookmark(article));
        controller.restart().start().resume();
        View empty = main.findViewById(R.id.zero_data);
        waitUntil(empty::isShown);
        // With no bookmarks left, the zero-data view takes the list's place.
        assertFalse(list.isShown());
        assertTrue(ShownTexts.of(empty).contains("No bookmarks yet"));
    }

    /** A row scrolled onto another bookmark keeps nothing of the one before: no blog title, no picture. */
    @Test
    public void aRecycledRowShowsOnlyItsOwnBookmark() {
        // No activity is needed here: holders are created and bound by hand, and one holder is
        // bound twice, as a RecyclerView reuses rows while scrolling.
        BookmarksAdapter adapter = new BookmarksAdapter();
        adapter.setItems(List.of(
                new BookmarkItem(1).withDocType(DocType.BLOG_POST).withTitle("Derby notes").withBlogTitle("Fan blog"),
                new BookmarkItem(2).withDocType(DocType.BLOG_POST).withTitle("Untitled blog's post"),
                new BookmarkItem(3).withDocType(DocType.MATERIAL).withTitle("Ten facts").withImage("/images/docs/3.jpg"),
                new BookmarkItem(4).withDocType(DocType.MATERIAL).withTitle("No picture")));
        FrameLayout parent = new FrameLayout(app());
        // The layout resource id is passed as the view type, so each holder gets that row layout.
        RecyclerView.ViewHolder post = adapter.onCreateViewHolder(parent, R.layout.item_blog_post);
        adapter.onBindViewHolder(post, 0);
        adapter.onBindViewHolder(post, 1);
        // Item 2 has no blog title, so binding it after item 0 must clear the "Fan blog" text to
        // an empty string.
        assertEquals("", ((TextView) post.itemView.findViewById(R.id.blog_title)).getText().toString());
        RecyclerView.ViewHolder article = adapter.onCreateViewHolder(parent, R.layout.item_article);
        adapter.onBindViewHolder(article, 2);
        adapter.onBindViewHolder(article, 3);
        // Item 4 has no image, so the picture drawn for item 3 must be cleared to a null drawable.
        assertNull(((ImageView) article.itemView.findViewById(R.id.image)).getDrawable());
    }

    /**
     * Taps the article's bookmark action once it shows, and answers the toast that follows.
     */
    private static String bookmark(ContentActivity article) throws InterruptedException {
        // Earlier toasts are cleared so that the wait below ends only on the toast raised by this
        // tap.
        ShadowToast.reset();
        Menu menu = article.getToolbar().getMenu();
        // The bookmark action may appear only once the content has loaded, so the tap waits until
        // it exists and is visible.
        waitUntil(() -> menu.findItem(R.id.bookmark) != null && menu.findItem(R.id.bookmark).isVisible());
        // performIdentifierAction returns true only when the menu item was found and its action
        // ran.
        assertTrue(menu.performIdentifierAction(R.id.bookmark, 0));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
