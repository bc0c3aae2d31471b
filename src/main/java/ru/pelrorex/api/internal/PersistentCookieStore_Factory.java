/*
 * Supplies PersistentCookieStore instances to the dependency-injection graph. Each get() call
 * pulls a Context from the stored provider and builds a new store with it, so no instance is
 * cached here.
 */
package ru.pelrorex.api.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistentCookieStore_Factory implements Factory<PersistentCookieStore> {
    private final Provider<Context> contextProvider;

    public PersistentCookieStore_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public PersistentCookieStore get() {
        return new PersistentCookieStore(contextProvider.get());
    }

    public static Factory<PersistentCookieStore> create(Provider<Context> contextProvider) {
        return new PersistentCookieStore_Factory(contextProvider);
    }
}
