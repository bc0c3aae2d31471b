// Stand-in for DBFlow 3 (ORM, not served): the entry to its query language.
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    /**
     * DBFlow's select takes the columns to return; this one takes none, so every column is
     * selected.
     */
    public static Select select() {
        return new Select();
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(table, true);
    }
}
