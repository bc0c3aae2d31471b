/*
 * Reads every stored bookmark row and turns each one into a list item with BookmarkItemBuilder,
 * which also receives the CategoriesManager.
 */
package ru.pelrorex.task.bookmarks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.bookmarks.BookmarkMeta;
import ru.pelrorex.bookmarks.BookmarksManager;
import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.items.BookmarkItem;
import ru.pelrorex.ui.util.BookmarkItemBuilder;

/**
 * Builds the bookmark list, newest documents first.
 */
public class PrepareBookmarksTask extends TaskBase<List<BookmarkItem>> {

    private final Context ctx;
    private final BookmarksManager bookmarksManager;
    private final CategoriesManager categoriesManager;

    @Inject
    public PrepareBookmarksTask(Context ctx, BookmarksManager bookmarksManager, CategoriesManager categoriesManager) {
        this.ctx = ctx;
        this.bookmarksManager = bookmarksManager;
        this.categoriesManager = categoriesManager;
    }

    @Override
    protected BaseEvent<List<BookmarkItem>> buildEvent() {
        // Not marked sticky, unlike the sign-in tasks' events.
        return new Event();
    }

    @Override
    public List<BookmarkItem> run(TaskContext context) throws Exception {
        // Items keep the order getAll returns; nothing is sorted here, so newest-first depends on
        // that order.
        List<BookmarkMeta> metas = bookmarksManager.getAll();
        // Sized to the row count, with one item per row; no rows gives an empty list and still a
        // success event.
        List<BookmarkItem> items = new ArrayList<>(metas.size());
        for (BookmarkMeta meta : metas) {
            items.add(BookmarkItemBuilder.build(ctx, categoriesManager, meta));
        }
        return items;
    }

    public static class Event extends BaseEvent<List<BookmarkItem>> {}
}
