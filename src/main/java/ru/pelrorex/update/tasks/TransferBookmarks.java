/*
 * Walks the bookmarks folder, takes type and id from each matching file name, skips pairs already
 * in the bookmarks table, reads the file's JSON document and saves a BookmarkMeta built from it.
 * The isBookmarked check makes a repeated run add nothing twice, so a retry on the next start
 * resumes where an earlier run stopped. An IOException from one file ends the run, and bookmarks
 * saved before it stay saved.
 */
package ru.pelrorex.update.tasks;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.pelrorex.api.news.object.ContentData;
import ru.pelrorex.bookmarks.BookmarkMeta;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.ui.util.BookmarkItemBuilder;

/**
 * Earlier versions kept a bookmark only as its document (a ContentData in JSON) in the file
 * "bookmarks/bookmark_{type}_{id}"; this lists each such file in the bookmarks table.
 */
public class TransferBookmarks {

    /**
     * matches() must cover the whole name; \w+ backtracks past underscores, so
     * "bookmark_blog_post_5" gives type "blog_post" and id 5.
     */
    private static final Pattern FILE_NAME = Pattern.compile("bookmark_(\\w+)_(\\d+)");

    private Context context;
    private Gson gson;
    private BookmarksManager bookmarksManager;

    @Inject
    public TransferBookmarks(Context context, Gson gson, BookmarksManager bookmarksManager) {
        this.context = context;
        this.gson = gson;
        this.bookmarksManager = bookmarksManager;
    }

    public void run() throws IOException {
        // listFiles gives null when the folder does not exist, as on a device that never saved a
        // bookmark.
        File[] files = new File(context.getFilesDir(), "bookmarks").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            Matcher matcher = FILE_NAME.matcher(file.getName());
            if (!matcher.matches()) {
                continue;
            }
            String type = matcher.group(1);
            long id = Long.parseLong(matcher.group(2));
            if (bookmarksManager.isBookmarked(id, type)) {
                continue;
            }

            ContentData data;
            // Try-with-resources closes the file even when reading or parsing throws.
            try (Reader reader = new FileReader(file)) {
                // The old files hold ContentData in Gson's default naming, which the app's
                // snake_case Gson cannot read (commentCount and comment_count collide there).
                data = new Gson().fromJson(reader, ContentData.class);
            }

            BookmarkMeta meta = new BookmarkMeta();
            meta.setId(id);
            meta.setType(type);
            meta.setTitle(data.getTitle());
            meta.setPostedTime(data.getPostedTime());
            meta.setCategoryId(data.getCategoryId());
            meta.setLink(data.getLink());
            // The document keeps the post id as a string; a null or non-numeric value becomes 0.
            meta.setPostId(toLong(data.getPostId()));
            meta.setImageTop(data.getImage_top());
            meta.setBlogTitle(data.getBlogTitle());
            meta.setFileName(BookmarkItemBuilder.getFileName(type, id));
            bookmarksManager.save(meta);
        }
    }

    /**
     * Long.parseLong throws NumberFormatException on null as well, so null also yields 0.
     */
    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
