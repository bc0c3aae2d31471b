/*
 * Maps Category objects to and from rows of the SQLite table "Category" for DBFlow. It names the
 * table and gives its CREATE statement, fills a Category from a cursor, binds one into
 * ContentValues, and builds the WHERE clause that finds a row by id. The column order in the
 * creation query is the order loadFromCursor assumes.
 */
package ru.pelrorex.api.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter of the Category table, in the form DBFlow generates.
 */
public final class Category_Table extends ModelAdapter<Category> {

    /**
     * Typed column used to build conditions on id, as getPrimaryConditionClause does.
     */
    public static final Property<Long> id = new Property<Long>(Category.class, "id");

    public Category_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Category> getModelClass() {
        return Category.class;
    }

    @Override
    public final String getTableName() {
        return "Category";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Category`(`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final Category newInstance() {
        return new Category();
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Category model) {
        // Reads by position: index 0 is id and 1 is name. This holds only when the query selects
        // the columns in the table's order, as SELECT * on this table does.
        model.id = cursor.getLong(0);
        model.name = cursor.getString(1);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Category model) {
        values.put("id", model.id);
        values.put("name", model.name);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Category model) {
        // Matches the row whose id equals the model's. Because id is the primary key, at most one
        // row matches.
        return ConditionGroup.clause().and(id.eq(model.id));
    }
}
