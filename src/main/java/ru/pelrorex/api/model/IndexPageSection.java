package ru.pelrorex.api.model;

import java.util.List;

import ru.pelrorex.api.model.feed.Feed;

/**
 * A section of the home page. Its "items" are read by IndexPageSectionDeserializer into the one
 * list that fits the section's doc type; the other lists stay null.
 */
public class IndexPageSection {

    /**
     * Tells which one list is filled; check that list for null, not the others, since the rest
     * stay null.
     */
    private int docTypeId;
    private String title;
    private String buttonTitle;
    private List<Feed> feed;
    private List<List<MatchDTO>> matches;
    private List<Trend> trends;
    private List<Poll> polls;

    public int getDocTypeId() {
        return docTypeId;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public List<Feed> getFeed() {
        return feed;
    }

    /**
     * These setters let IndexPageSectionDeserializer fill the list chosen by docTypeId.
     */
    public void setFeed(List<Feed> feed) {
        this.feed = feed;
    }

    /**
     * One list per group of matches.
     */
    public List<List<MatchDTO>> getMatches() {
        return matches;
    }

    public void setMatches(List<List<MatchDTO>> matches) {
        this.matches = matches;
    }

    public List<Trend> getTrends() {
        return trends;
    }

    public void setTrends(List<Trend> trends) {
        this.trends = trends;
    }

    public List<Poll> getPolls() {
        return polls;
    }

    public void setPolls(List<Poll> polls) {
        this.polls = polls;
    }
}
