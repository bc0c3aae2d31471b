/*
 * Removes a bookmark by rebuilding its file path from the type and id, as AddBookmarkTask wrote
 * it, deleting that file, and then deleting the row with the same key.
 */
package ru.pelrorex.task.bookmarks;

import android.content.Context;

import java.io.File;

import javax.inject.Inject;

import ru.pelrorex.api.params.DocType;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.BookmarkItemBuilder;

/**
 * Deletes a saved document: its bookmark file and its row.
 */
public class RemoveBookmarkTask extends TaskBase<Boolean> {

    private final Context ctx;
    private final BookmarksManager bookmarksManager;
    private long id;
    /**
     * Must be set by withParams; null makes run throw before anything is deleted.
     */
    private DocType docType;

    @Inject
    public RemoveBookmarkTask(Context ctx, BookmarksManager bookmarksManager) {
        this.ctx = ctx;
        this.bookmarksManager = bookmarksManager;
    }

    public RemoveBookmarkTask withParams(long id, DocType docType) {
        this.id = id;
        this.docType = docType;
        return this;
    }

    @Override
    protected BaseEvent<Boolean> buildEvent() {
        return new Event();
    }

    @Override
    public Boolean run(TaskContext context) throws Exception {
        // File.delete reports failure by returning false, which is ignored here, so a missing file
        // does not stop the row from being removed.
        new File(BookmarkItemBuilder.getFilePath(ctx, docType.value, id)).delete();
        bookmarksManager.delete(id, docType.value);
        return true;
    }

    public static class Event extends BaseEvent<Boolean> {}
}
