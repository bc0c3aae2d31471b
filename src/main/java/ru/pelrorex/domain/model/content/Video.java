/*
 * Content item describing a video by id and URL, with an isOwn flag, and reporting type VIDEO; its
 * fields are set once in the constructor.
 */
package ru.pelrorex.domain.model.content;

public class Video extends Content {
    public final String id;
    public final String url;
    public final boolean isOwn;

    public Video(String id, String url, boolean isOwn) {
        this.id = id;
        this.url = url;
        this.isOwn = isOwn;
    }

    @Override
    public ContentType getType() {
        return ContentType.VIDEO;
    }
}
