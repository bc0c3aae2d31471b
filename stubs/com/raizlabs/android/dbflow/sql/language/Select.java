// Stand-in for DBFlow 3 (ORM, not served): "SELECT *", waiting for its table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    Select() {
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, false);
    }
}
