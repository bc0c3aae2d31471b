package ru.pelrorex.manager.content;

import java.util.List;

import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.ui.items.Item;

/**
 * Receives the feeds {@link ContentManager} loads, on the main thread. The manager is shared, so a
 * subscriber gets the results of every cache type and keeps its own.
 */
public interface ContentSubscriber {

    /**
     * updateLoaded is true for a next page (items are only the new ones, to append), false for the
     * whole list.
     */
    void receiveItems(CacheType type, List<Item> items, boolean updateLoaded);

    /**
     * updateLoaded is true when a next page failed, so the list already shown can stay.
     */
    void handleError(CacheType type, LoadError error, boolean updateLoaded);
}
