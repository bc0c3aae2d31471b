package ru.pelrorex.api.model.feed;

import java.util.List;

import ru.pelrorex.api.model.MatchDTO;

/**
 * One page of a feed.
 */
public class FeedWrapper {

    /**
     * Getters return these lists themselves, so a caller's changes show in this page.
     */
    private List<Feed> items;
    /**
     * Stays null when the response has no matches, as with any other feed.
     */
    private List<MatchDTO> matches;

    public List<Feed> getItems() {
        return items;
    }

    /**
     * The team's next matches, sent with a team's tag feed.
     */
    public List<MatchDTO> getMatches() {
        return matches;
    }
}
