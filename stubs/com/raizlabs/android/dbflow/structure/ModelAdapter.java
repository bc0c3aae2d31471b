// Stand-in for DBFlow 3 (ORM, not served): the base of the generated *_Table adapters, which map a model to its table.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract T newInstance();

    /**
     * Reads a row of "SELECT *", whose columns come in the order of the creation query.
     */
    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public void save(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        // DBFlow updates a row that exists and inserts otherwise; REPLACE deletes the old row,
        // then inserts.
        getDatabase().insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(T model) {
        SQLite.delete(getModelClass()).where(getPrimaryConditionClause(model)).execute();
    }

    public SQLiteDatabase getDatabase() {
        return databaseDefinition.getWritableDatabase();
    }
}
