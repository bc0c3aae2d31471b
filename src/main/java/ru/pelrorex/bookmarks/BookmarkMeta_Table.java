/*
 * Maps BookmarkMeta to its SQLite table for DBFlow. The creation query declares eleven columns,
 * with the (id, type) pair as the primary key. bindToContentValues writes each field under its
 * column name, and loadFromCursor reads the fields back by position.
 */
package ru.pelrorex.bookmarks;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter of the BookmarkMeta table, in the form DBFlow generates.
 */
public final class BookmarkMeta_Table extends ModelAdapter<BookmarkMeta> {

    /**
     * Typed column handles used to build where and order-by clauses, in BookmarksManager and in
     * getPrimaryConditionClause; only these three are declared.
     */
    public static final Property<Long> id = new Property<Long>(BookmarkMeta.class, "id");
    public static final Property<String> type = new Property<String>(BookmarkMeta.class, "type");
    public static final Property<Long> postedTime = new Property<Long>(BookmarkMeta.class, "postedTime");

    public BookmarkMeta_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BookmarkMeta> getModelClass() {
        return BookmarkMeta.class;
    }

    @Override
    public final String getTableName() {
        return "BookmarkMeta";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `BookmarkMeta`(`id` INTEGER, `type` TEXT, `title` TEXT,"
                + " `contentType` TEXT, `postedTime` INTEGER, `categoryId` INTEGER, `link` TEXT,"
                + " `postId` INTEGER, `imageTop` TEXT, `fileName` TEXT, `blogTitle` TEXT,"
                + " PRIMARY KEY(`id`, `type`))";
    }

    @Override
    public final BookmarkMeta newInstance() {
        return new BookmarkMeta();
    }

    /**
     * Reads by column index, not by name. It therefore relies on the cursor's columns being in the
     * creation query's order, id at 0 through blogTitle at 10. A query that selects fewer columns,
     * or reorders them, would fill the wrong fields.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, BookmarkMeta model) {
        model.id = cursor.getLong(0);
        model.type = cursor.getString(1);
        model.title = cursor.getString(2);
        model.contentType = cursor.getString(3);
        model.postedTime = cursor.getLong(4);
        model.categoryId = cursor.getLong(5);
        model.link = cursor.getString(6);
        model.postId = cursor.getLong(7);
        model.imageTop = cursor.getString(8);
        model.fileName = cursor.getString(9);
        model.blogTitle = cursor.getString(10);
    }

    @Override
    public final void bindToContentValues(ContentValues values, BookmarkMeta model) {
        values.put("id", model.id);
        values.put("type", model.type);
        values.put("title", model.title);
        values.put("contentType", model.contentType);
        values.put("postedTime", model.postedTime);
        values.put("categoryId", model.categoryId);
        values.put("link", model.link);
        values.put("postId", model.postId);
        values.put("imageTop", model.imageTop);
        values.put("fileName", model.fileName);
        values.put("blogTitle", model.blogTitle);
    }

    /**
     * Identifies a row by both key columns, matching the table's composite primary key. With id
     * alone, a news item and a post sharing an id would count as one row.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(BookmarkMeta model) {
        return ConditionGroup.clause().and(id.eq(model.id)).and(type.eq(model.type));
    }
}
