/*
 * Maps Favorite rows to the "favorites" table for DBFlow. The creation query fixes the column
 * order; loadFromCursor reads by that position, while bindToContentValues writes by column name.
 * The primary key (type, objectId) matches Favorite.equals, so two favourites that are equal in
 * memory are one row on disk.
 */
package ru.pelrorex.domain.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter of the favorites table, in the form DBFlow generates.
 */
public final class Favorite_Table extends ModelAdapter<Favorite> {

    /**
     * Typed column references for building queries, such as finding a favourite by type and object
     * id or matches by time.
     */
    public static final Property<Integer> type = new Property<Integer>(Favorite.class, "type");
    public static final Property<Long> objectId = new Property<Long>(Favorite.class, "objectId");
    public static final Property<Long> tagId = new Property<Long>(Favorite.class, "tagId");
    public static final Property<Long> categoryId = new Property<Long>(Favorite.class, "categoryId");
    public static final Property<Long> time = new Property<Long>(Favorite.class, "time");

    public Favorite_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Favorite> getModelClass() {
        return Favorite.class;
    }

    @Override
    public final String getTableName() {
        return "favorites";
    }

    @Override
    public final String getCreationQuery() {
        // The composite key allows one row per type and object id, so a team and a match that
        // share an id are stored as separate rows.
        return "CREATE TABLE IF NOT EXISTS `favorites`(`type` INTEGER, `objectId` INTEGER, `tagId` INTEGER,"
                + " `categoryId` INTEGER, `name` TEXT, `flags` TEXT, `logo` TEXT, `time` INTEGER,"
                + " PRIMARY KEY(`type`, `objectId`))";
    }

    @Override
    public final Favorite newInstance() {
        return new Favorite();
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Favorite model) {
        // Reads columns by position, so it expects a cursor whose columns are in the order of the
        // creation query; a cursor with other columns or another order would put values in the
        // wrong fields.
        model.type = cursor.getInt(0);
        model.objectId = cursor.getLong(1);
        model.tagId = cursor.getLong(2);
        model.categoryId = cursor.getLong(3);
        model.name = cursor.getString(4);
        model.flags = cursor.getString(5);
        model.logo = cursor.getString(6);
        model.time = cursor.getLong(7);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Favorite model) {
        values.put("type", model.type);
        values.put("objectId", model.objectId);
        values.put("tagId", model.tagId);
        values.put("categoryId", model.categoryId);
        values.put("name", model.name);
        values.put("flags", model.flags);
        values.put("logo", model.logo);
        values.put("time", model.time);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Favorite model) {
        // The row is found by the same two columns as the primary key, so updates and deletes
        // touch only that favourite.
        return ConditionGroup.clause().and(type.eq(model.type)).and(objectId.eq(model.objectId));
    }
}
