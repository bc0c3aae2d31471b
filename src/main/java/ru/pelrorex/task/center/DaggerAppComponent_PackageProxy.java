package ru.pelrorex.task.center;

import javax.inject.Provider;

/**
 * Holds the component's providers of this package's non-public classes, which the component in
 * another package cannot name.
 */
public final class DaggerAppComponent_PackageProxy {
    /**
     * Public so the component can set it, while FavoriteMatchesSubtask itself stays
     * package-private.
     */
    public Provider<FavoriteMatchesSubtask> favoriteMatchesSubtaskProvider;
}
