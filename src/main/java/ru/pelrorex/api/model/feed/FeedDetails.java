package ru.pelrorex.api.model.feed;

import java.util.List;

import ru.pelrorex.api.model.Tag;
import ru.pelrorex.api.model.comments.Comment;

/**
 * What is shown around a document's content: its tags, its top comments and related documents.
 */
public class FeedDetails {

    /**
     * None of these fields has a setter; each stays null unless the deserializer writes it.
     */
    private List<Tag> tags;
    private List<Comment> topComments;
    private List<Feed> related;

    public List<Tag> getTags() {
        return tags;
    }

    public List<Comment> getTopComments() {
        return topComments;
    }

    public List<Feed> getRelated() {
        return related;
    }
}
