/*
 * Writes two bookmark files in an earlier version's JSON, plus one file that is not a bookmark,
 * into files/bookmarks. It then runs TransferBookmarks twice and reads the table back through
 * BookmarksManager. The checks are that only bookmark_<type>_<id> names are taken, that a second
 * run adds no duplicates, and that the JSON fields reach the matching BookmarkMeta getters.
 */
package ru.pelrorex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.bookmarks.BookmarkMeta;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.update.tasks.TransferBookmarks;

/**
 * An update run moves the bookmarks an earlier version kept as files into the bookmarks table.
 */
public class TransferBookmarksTest extends RobolectricBase {

    private Context context;

    @Before
    public void initDatabase() {
        context = RuntimeEnvironment.getApplication();
        // Runs before each test so the database opens in this run's application context.
        FlowManager.init(new FlowConfig.Builder(context).build());
    }

    @Test
    public void oldBookmarkFilesAreListedOnce() throws IOException {
        File dir = new File(context.getFilesDir(), "bookmarks");
        // mkdirs returns false when the folder already exists, so this also checks that the test
        // starts without a bookmarks folder.
        assertTrue(dir.mkdirs());
        // The name carries type news and id 42. postId is a JSON string but is expected back as
        // the number 7, and image_top maps to getImageTop.
        write(new File(dir, "bookmark_news_42"), "{\"id\":42,\"title\":\"Derby\",\"postedTime\":1000,"
                + "\"categoryId\":208,\"link\":\"http://site.example/42\",\"postId\":\"7\",\"image_top\":\"top.jpg\"}");
        write(new File(dir, "bookmark_blog_post_5"), "{\"id\":5,\"title\":\"Column\",\"postedTime\":2000,"
                + "\"blogTitle\":\"Blog\"}");
        // notes.txt does not follow the bookmark_ naming, so it must not become a row.
        write(new File(dir, "notes.txt"), "not a bookmark");

        BookmarksManager manager = new BookmarksManager();
        TransferBookmarks transfer = new TransferBookmarks(context, new Gson(), manager);
        transfer.run();
        // A second run over the same files must still leave exactly two rows.
        transfer.run();

        List<BookmarkMeta> all = manager.getAll();
        assertEquals(2, all.size());
        // getAll is expected to list the blog post (postedTime 2000) before the news (postedTime
        // 1000).
        BookmarkMeta post = all.get(0);
        // The JSON has no type field, so the type comes from the file name between bookmark_ and
        // the id, keeping its own underscore: blog_post.
        assertEquals("blog_post", post.getType());
        assertEquals("Blog", post.getBlogTitle());
        BookmarkMeta news = all.get(1);
        assertEquals(42, news.getId());
        assertEquals("news", news.getType());
        assertEquals("Derby", news.getTitle());
        assertEquals(208, news.getCategoryId());
        assertEquals(7, news.getPostId());
        assertEquals("top.jpg", news.getImageTop());
        // The stored name is relative to the files folder: the folder name, the platform
        // separator, then the file name.
        assertEquals("bookmarks" + File.separator + "bookmark_news_42", news.getFileName());
    }

    /**
     * try-with-resources closes the writer, even when write throws, before the transfer reads the
     * file.
     */
    private static void write(File file, String text) throws IOException {
        try (Writer writer = new FileWriter(file)) {
            writer.write(text);
        }
    }
}
