package ru.pelrorex.bookmarks;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

import ru.pelrorex.api.internal.GsonBuilderFactory;
import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.ui.util.BookmarkItemBuilder;

/**
 * The BookmarkMeta table: one row per saved document, keyed by id and type (a DocType name).
 */
public class BookmarksManager {

    public void save(BookmarkMeta meta) {
        // save inserts or updates by the (id, type) key, so saving twice leaves one row.
        meta.save();
    }

    public boolean isBookmarked(long id, String type) {
        return SQLite.select().from(BookmarkMeta.class)
                .where(BookmarkMeta_Table.id.eq(id), BookmarkMeta_Table.type.eq(type))
                .count() > 0;
    }

    /**
     * The document as AddBookmarkTask saved it, or null when there is no readable copy.
     */
    public Feed getSavedCopy(Context ctx, long id, String type) {
        // try-with-resources closes the file even when parsing throws.
        try (Reader reader = new FileReader(BookmarkItemBuilder.getFilePath(ctx, type, id))) {
            return GsonBuilderFactory.create().create().fromJson(reader, Feed.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    public void delete(long id, String type) {
        // Only the row is removed here. The saved JSON file stays where it is.
        SQLite.delete(BookmarkMeta.class)
                .where(BookmarkMeta_Table.id.eq(id), BookmarkMeta_Table.type.eq(type))
                .execute();
    }

    /**
     * Newest documents first.
     */
    public List<BookmarkMeta> getAll() {
        // false means descending order.
        return SQLite.select().from(BookmarkMeta.class).orderBy(BookmarkMeta_Table.postedTime, false).queryList();
    }
}
