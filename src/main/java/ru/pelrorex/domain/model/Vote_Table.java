/*
 * Maps Vote rows to the votes table for DBFlow: it creates the table, binds a model's two fields
 * for writing, reads them back from a cursor in column order and builds the key condition on
 * matchId that finds a stored vote.
 */
package ru.pelrorex.domain.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter of the votes table, in the form DBFlow generates.
 */
public final class Vote_Table extends ModelAdapter<Vote> {

    /**
     * Column handle for matchId, used in the key condition and in queries by match.
     */
    public static final Property<Long> matchId = new Property<Long>(Vote.class, "matchId");

    public Vote_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Vote> getModelClass() {
        return Vote.class;
    }

    @Override
    public final String getTableName() {
        return "votes";
    }

    @Override
    public final String getCreationQuery() {
        // matchId is the primary key, so a match can hold one vote row at most; a second save for
        // the match cannot add another row.
        return "CREATE TABLE IF NOT EXISTS `votes`(`matchId` INTEGER, `vote` INTEGER, PRIMARY KEY(`matchId`))";
    }

    @Override
    public final Vote newInstance() {
        return new Vote();
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Vote model) {
        // Cursor indexes 0 and 1 follow the column order of the creation query: matchId, then
        // vote.
        model.matchId = cursor.getLong(0);
        model.vote = cursor.getInt(1);
    }

    @Override
    public final void bindToContentValues(ContentValues values, Vote model) {
        values.put("matchId", model.matchId);
        values.put("vote", model.vote);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(Vote model) {
        // DBFlow locates the row to update, delete or check by this condition, the match id alone.
        return ConditionGroup.clause().and(matchId.eq(model.matchId));
    }
}
