/*
 * Supplies ContentBuilder instances for dependency injection: the single enum constant is the
 * factory, and each get call builds a new builder.
 */
package ru.pelrorex.ui.builders;

import dagger.internal.Factory;

public enum ContentBuilder_Factory implements Factory<ContentBuilder> {
    INSTANCE;

    @Override
    public ContentBuilder get() {
        return new ContentBuilder();
    }

    public static Factory<ContentBuilder> create() {
        return INSTANCE;
    }
}
