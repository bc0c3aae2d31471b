/*
 * Holds a home-page poll: its title, a total vote count and its variants. Each variant gives its
 * share of the votes as a percentage.
 */
package ru.pelrorex.api.model;

import java.util.List;

/**
 * A poll of the home page with its variants and vote counts.
 */
public class Poll {

    /**
     * No field has a setter or a constructor argument, so each keeps its default (0 or null)
     * unless filled by reflection.
     */
    private long id;
    private String title;
    private int votes;
    private List<Variant> variants;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getVotes() {
        return votes;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    public static class Variant {
        private long id;
        private String title;
        private int votesPercent;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getVotesPercent() {
            return votesPercent;
        }
    }
}
