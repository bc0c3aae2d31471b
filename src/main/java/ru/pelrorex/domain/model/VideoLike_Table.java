/*
 * Maps VideoLike rows to the single-column video_likes table for DBFlow: it creates the table,
 * binds a model's field for writing, fills a new instance from a cursor and builds the key
 * condition that identifies a stored like.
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
 * Adapter of the video_likes table, in the form DBFlow generates.
 */
public final class VideoLike_Table extends ModelAdapter<VideoLike> {

    /**
     * Column handle used to build queries on videoId, here and in key conditions.
     */
    public static final Property<Long> videoId = new Property<Long>(VideoLike.class, "videoId");

    public VideoLike_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<VideoLike> getModelClass() {
        return VideoLike.class;
    }

    @Override
    public final String getTableName() {
        return "video_likes";
    }

    @Override
    public final String getCreationQuery() {
        // videoId is the primary key, so a video can have at most one like row; IF NOT EXISTS lets
        // the statement run again on an existing database.
        return "CREATE TABLE IF NOT EXISTS `video_likes`(`videoId` INTEGER, PRIMARY KEY(`videoId`))";
    }

    @Override
    public final VideoLike newInstance() {
        return new VideoLike();
    }

    @Override
    public final void loadFromCursor(Cursor cursor, VideoLike model) {
        // Index 0 matches videoId's position as the table's only column.
        model.videoId = cursor.getLong(0);
    }

    @Override
    public final void bindToContentValues(ContentValues values, VideoLike model) {
        values.put("videoId", model.videoId);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(VideoLike model) {
        // The key clause that DBFlow uses to find this model's row when updating, deleting or
        // checking that it exists.
        return ConditionGroup.clause().and(videoId.eq(model.videoId));
    }
}
