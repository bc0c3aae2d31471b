/*
 * Maps MvpVotes rows to the "mvp_votes" table for DBFlow. The table has two columns keyed by match
 * id, so it holds at most one chosen player per match.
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
 * Adapter of the mvp_votes table, in the form DBFlow generates.
 */
public final class MvpVotes_Table extends ModelAdapter<MvpVotes> {

    public static final Property<Long> matchId = new Property<Long>(MvpVotes.class, "matchId");

    public MvpVotes_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MvpVotes> getModelClass() {
        return MvpVotes.class;
    }

    @Override
    public final String getTableName() {
        return "mvp_votes";
    }

    @Override
    public final String getCreationQuery() {
        // With matchId as the key, a second vote for the same match cannot become a second row.
        return "CREATE TABLE IF NOT EXISTS `mvp_votes`(`matchId` INTEGER, `playerId` INTEGER, PRIMARY KEY(`matchId`))";
    }

    @Override
    public final MvpVotes newInstance() {
        // Uses the package-private no-argument constructor, which is why this adapter sits in the
        // same package as the model.
        return new MvpVotes();
    }

    @Override
    public final void loadFromCursor(Cursor cursor, MvpVotes model) {
        // Reads by position, matching the column order of the creation query.
        model.matchId = cursor.getLong(0);
        model.playerId = cursor.getLong(1);
    }

    @Override
    public final void bindToContentValues(ContentValues values, MvpVotes model) {
        values.put("matchId", model.matchId);
        values.put("playerId", model.playerId);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(MvpVotes model) {
        // Finds the row by matchId alone, the only key column.
        return ConditionGroup.clause().and(matchId.eq(model.matchId));
    }
}
