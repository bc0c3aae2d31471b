/*
 * Abstract base for pieces of content; each subclass reports its ContentType through getType.
 */
package ru.pelrorex.domain.model.content;

public abstract class Content {
    public abstract ContentType getType();
}
