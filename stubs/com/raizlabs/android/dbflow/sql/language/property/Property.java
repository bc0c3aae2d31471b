// Stand-in for DBFlow 3 (ORM, not served): a column of a generated *_Table, from which conditions are made.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> {

    private final String columnName;

    /**
     * The table is ignored here; DBFlow's Property keeps it for getTable and withTable.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public Condition eq(T value) {
        return new Condition(columnName, "=", value);
    }

    public Condition greaterThan(T value) {
        return new Condition(columnName, ">", value);
    }
}
