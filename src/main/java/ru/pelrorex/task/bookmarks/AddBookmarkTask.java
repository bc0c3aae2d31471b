/*
 * Stores a document for offline reading in two steps. First its full JSON goes to a file whose
 * path comes from the document type and id; then a BookmarkMeta row holding the fields the list
 * needs is saved through BookmarksManager.
 */
package ru.pelrorex.task.bookmarks;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;

import javax.inject.Inject;

import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.bookmarks.BookmarkMeta;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.BookmarkItemBuilder;
import ru.pelrorex.util.IOUtils;

/**
 * Saves a document for reading offline: the document as JSON in its bookmark file, and what the
 * bookmark list shows of it in the bookmarks table.
 */
public class AddBookmarkTask extends TaskBase<Boolean> {

    private final Context ctx;
    private final Gson gson;
    private final BookmarksManager bookmarksManager;
    private Feed feed;

    @Inject
    public AddBookmarkTask(Context ctx, Gson gson, BookmarksManager bookmarksManager) {
        this.ctx = ctx;
        this.gson = gson;
        this.bookmarksManager = bookmarksManager;
    }

    public AddBookmarkTask withParams(Feed feed) {
        this.feed = feed;
        return this;
    }

    @Override
    protected BaseEvent<Boolean> buildEvent() {
        return new Event();
    }

    @Override
    public Boolean run(TaskContext context) throws Exception {
        // The type string names both the file and the row, so RemoveBookmarkTask must derive it
        // the same way to find them.
        String type = DocType.byId(feed.getDocTypeId()).value;
        File file = new File(BookmarkItemBuilder.getFilePath(ctx, type, feed.getId()));
        // Creates the folder on first use; the return value is ignored because the folder may
        // already exist.
        file.getParentFile().mkdirs();
        IOUtils.writeString(file, gson.toJson(feed));

        // Built only after the file is written, so a failed write throws before any row is saved.
        BookmarkMeta meta = new BookmarkMeta();
        meta.setId(feed.getId());
        meta.setType(type);
        meta.setTitle(feed.getTitle());
        meta.setContentType(feed.getContentType());
        meta.setPostedTime(feed.getPostedTime());
        meta.setCategoryId(feed.getCategoryId());
        meta.setLink(feed.getLink());
        meta.setImageTop(feed.getImage());
        meta.setBlogTitle(feed.getBlogTitle());
        // The name comes from the same type and id as the path above.
        meta.setFileName(BookmarkItemBuilder.getFileName(type, feed.getId()));
        bookmarksManager.save(meta);
        return true;
    }

    public static class Event extends BaseEvent<Boolean> {}
}
