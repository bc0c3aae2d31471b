// Stand-in for DBFlow 3 (ORM, not served): "column operation ?" with its value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLCondition {

    private final String columnName;
    private final String operation;
    private final Object value;

    public Condition(String columnName, String operation, Object value) {
        this.columnName = columnName;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append('`').append(columnName).append('`');
        if (value == null) {
            query.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        } else {
            // DBFlow writes the value into the SQL text itself; this stub binds it as an argument.
            query.append(operation).append('?');
            // SQLite keeps booleans as 0 and 1.
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
    }
}
