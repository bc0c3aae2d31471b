package ru.pelrorex.api.model;

import java.util.List;

/**
 * Popular teams offered before the user searches.
 */
public class PopularItems {

    /**
     * Same type a search returns, so favorite starts false here too.
     */
    private List<SearchTagResult> teams;

    public List<SearchTagResult> getTeams() {
        return teams;
    }
}
