// Stand-in for DBFlow 3 (ORM, not served): a select or delete over one table, before any condition.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public class From<T> {

    final Class<T> table;
    final boolean delete;

    From(Class<T> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public Where<T> where(SQLCondition... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> orderBy(Property<?> property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public long count() {
        return where().count();
    }

    public void execute() {
        where().execute();
    }
}
