package ru.pelrorex.api.model.feed;

import java.util.List;

/**
 * One page of a feed.
 */
public class FeedWrapper {

    private List<Feed> items;

    public List<Feed> getItems() {
        return items;
    }
}
