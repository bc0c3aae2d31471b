/*
 * Content item carrying only an image URL and reporting IMAGE as its type.
 */
package ru.pelrorex.domain.model.content;

public class Image extends Content {
    public final String url;

    public Image(String url) {
        this.url = url;
    }

    @Override
    public ContentType getType() {
        return ContentType.IMAGE;
    }

}
