package ru.pelrorex.bookmarks;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * The BookmarkMeta table: one row per saved document, keyed by id and type (a DocType name).
 */
public class BookmarksManager {

    public void save(BookmarkMeta meta) {
        meta.save();
    }

    public boolean isBookmarked(long id, String type) {
        return SQLite.select().from(BookmarkMeta.class)
                .where(BookmarkMeta_Table.id.eq(id), BookmarkMeta_Table.type.eq(type))
                .count() > 0;
    }

    public void delete(long id, String type) {
        SQLite.delete(BookmarkMeta.class)
                .where(BookmarkMeta_Table.id.eq(id), BookmarkMeta_Table.type.eq(type))
                .execute();
    }

    /**
     * Newest documents first.
     */
    public List<BookmarkMeta> getAll() {
        return SQLite.select().from(BookmarkMeta.class).orderBy(BookmarkMeta_Table.postedTime, false).queryList();
    }
}
