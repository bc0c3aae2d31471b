/*
 * Maps Fact objects to and from rows of the SQLite table "facts" for DBFlow. It names the table
 * and gives its CREATE statement, fills a Fact from a cursor, binds one into ContentValues, and
 * builds the WHERE clause that finds a row by id. The column order in the creation query is the
 * order loadFromCursor assumes.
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
 * Adapter of the facts table, in the form DBFlow generates.
 */
public final class Fact_Table extends ModelAdapter<Fact> {

    /**
     * Typed column used to build conditions on id, as getPrimaryConditionClause does.
     */
    public static final Property<Long> id = new Property<Long>(Fact.class, "id");

    public Fact_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Fact> getModelClass() {
        return Fact.class;
    }

    @Override
    public final String getTableName() {
        return "facts";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `facts`(`id` INTEGER, `text` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final Fact newInstance() {
        return new Fact();
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Fact model) {
        // Reads by position: index 0 is id and 1 is text. This holds only when the query selects
        // the columns in the table's order.
        model.id = cursor.getLong(0);
        model.text = cursor.getString(1);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Fact model) {
        values.put("id", model.id);
        values.put("text", model.text);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Fact model) {
        // Matches the row whose id equals the model's. Because id is the primary key, at most one
        // row matches.
        return ConditionGroup.clause().and(id.eq(model.id));
    }
}
