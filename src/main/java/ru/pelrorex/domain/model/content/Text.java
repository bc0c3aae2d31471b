/*
 * Content item holding a CharSequence body, so styled text can be stored, and reporting type TEXT.
 */
package ru.pelrorex.domain.model.content;

public class Text extends Content {
    public final CharSequence body;

    public Text(CharSequence body) {
        this.body = body;
    }

    @Override
    public ContentType getType() {
        return ContentType.TEXT;
    }

}
