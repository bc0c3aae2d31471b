/*
 * Announces a text size change; kind carries the new size.
 */
package ru.pelrorex.events;

import ru.pelrorex.user.TextSizeKind;

public class TextSizeChangedEvent extends BaseEvent<Void> {

    public final TextSizeKind kind;

    public TextSizeChangedEvent(TextSizeKind kind) {
        this.kind = kind;
    }
}
