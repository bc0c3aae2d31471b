/*
 * Tags the three content kinds, one for each Content subclass's getType.
 */
package ru.pelrorex.domain.model.content;

public enum ContentType {
    TEXT, IMAGE, VIDEO;
}
