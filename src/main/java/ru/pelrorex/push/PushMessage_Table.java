/*
 * Maps PushMessage rows to the pushes table for DBFlow, keyed by the notification's event id, so
 * the merged text of one event is one row that PushMessageHelper deletes through the id property.
 */
package ru.pelrorex.push;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter of the pushes table, in the form DBFlow generates.
 */
public final class PushMessage_Table extends ModelAdapter<PushMessage> {

    /**
     * Column handle PushMessageHelper uses to delete an event's row by id.
     */
    public static final Property<Long> id = new Property<Long>(PushMessage.class, "id");

    public PushMessage_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<PushMessage> getModelClass() {
        return PushMessage.class;
    }

    @Override
    public final String getTableName() {
        return "pushes";
    }

    @Override
    public final String getCreationQuery() {
        // id is the primary key, so each event keeps one merged text row; text may hold NULL.
        return "CREATE TABLE IF NOT EXISTS `pushes`(`id` INTEGER, `text` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final PushMessage newInstance() {
        return new PushMessage();
    }

    @Override
    public final void loadFromCursor(Cursor cursor, PushMessage model) {
        model.id = cursor.getLong(0);
        // Index 1 follows the column order id, text; a NULL text is read back as null.
        model.text = cursor.getString(1);
    }

    @Override
    public final void bindToContentValues(ContentValues values, PushMessage model) {
        values.put("id", model.id);
        values.put("text", model.text);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(PushMessage model) {
        // DBFlow finds the row to update or delete by id alone, so saving a merged message again
        // changes the same row.
        return ConditionGroup.clause().and(id.eq(model.id));
    }
}
