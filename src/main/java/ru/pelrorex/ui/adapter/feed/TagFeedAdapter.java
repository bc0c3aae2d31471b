package ru.pelrorex.ui.adapter.feed;

import ru.pelrorex.user.ShowImgsHolder;

/**
 * A tag's (player's, team's, tournament's) feed: the same rows as the articles list.
 */
public class TagFeedAdapter extends ArticlesAdapter {

    /**
     * This adds nothing to ArticlesAdapter and keeps the same constructor.
     */
    public TagFeedAdapter(ShowImgsHolder showImgs) {
        super(showImgs);
    }
}
