// Stand-in for DBFlow 3 (ORM, not served): a piece of a WHERE clause; values go into args as bound parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {

    /**
     * DBFlow's version takes only a QueryBuilder; this one also collects the bound arguments.
     */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
