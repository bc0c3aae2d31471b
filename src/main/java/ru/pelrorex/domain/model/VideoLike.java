package ru.pelrorex.domain.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A video the user has liked; the row itself is the like.
 */
public class VideoLike extends BaseModel {

    long videoId;

    /**
     * No-argument constructor for newInstance, which then fills videoId from the cursor.
     */
    VideoLike() {
    }

    public VideoLike(long videoId) {
        this.videoId = videoId;
    }
}
