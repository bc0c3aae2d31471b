// Stand-in for DBFlow 3 (ORM, not served): runs a select or delete with its conditions over android.database.sqlite.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub builds only AND conditions, ORDER BY and the LIMIT 1 of querySingle, and passes values
 * as bound arguments; DBFlow's Where also has groupBy, having, limit and offset, and writes values
 * into the SQL text.
 */
public class Where<T> {

    private final From<T> from;
    private final ModelAdapter<T> adapter;
    private final ConditionGroup conditions = ConditionGroup.clause();
    private String orderBy;

    Where(From<T> from) {
        this.from = from;
        this.adapter = FlowManager.getModelAdapter(from.table);
    }

    public Where<T> and(SQLCondition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(Property<?> property, boolean ascending) {
        String term = "`" + property.getColumnName() + "`" + (ascending ? " ASC" : " DESC");
        orderBy = orderBy == null ? term : orderBy + ", " + term;
        return this;
    }

    public List<T> queryList() {
        return load(null);
    }

    public T querySingle() {
        List<T> list = load("1");
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        List<String> args = new ArrayList<>();
        String selection = selection(args);
        try (Cursor cursor = db().query(adapter.getTableName(), new String[]{"COUNT(*)"}, selection,
                args.toArray(new String[args.size()]), null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * Runs a delete; a select has nothing to execute.
     */
    public void execute() {
        if (from.delete) {
            List<String> args = new ArrayList<>();
            String selection = selection(args);
            db().delete(adapter.getTableName(), selection, args.toArray(new String[args.size()]));
        }
    }

    private List<T> load(String limit) {
        List<String> args = new ArrayList<>();
        String selection = selection(args);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db().query(adapter.getTableName(), null, selection,
                args.toArray(new String[args.size()]), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        }
        return result;
    }

    private String selection(List<String> args) {
        if (conditions.isEmpty()) {
            return null;
        }
        StringBuilder query = new StringBuilder();
        conditions.appendConditionToQuery(query, args);
        return query.toString();
    }

    private SQLiteDatabase db() {
        return adapter.getDatabase();
    }
}
