/*
 * Feed entry row filled by a chain of with* setters, each returning the same instance. The id, doc
 * type and swipe flag all read from the wrapped feed, so withFeed must run before getId,
 * getViewType, isSwipeable or getDocTypeId. The layout is chosen from the feed's doc type and from
 * whether an image was set.
 */
package ru.pelrorex.ui.items.feed;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.util.text.StringUtils;

public class FeedItem extends Item {

    private Feed feed;
    private String time;
    private String image;
    private CharSequence rate;
    private String applink;
    private CharSequence title;
    private String categoryName;
    private CharSequence blogTitle;

    /**
     * The id given here goes to the base item, but getId below returns the feed's id instead.
     */
    public FeedItem(long id) {
        super(id);
    }

    public FeedItem withFeed(Feed feed) {
        this.feed = feed;
        return this;
    }

    public FeedItem withTime(String time) {
        this.time = time;
        return this;
    }

    public FeedItem withImage(String image) {
        this.image = image;
        return this;
    }

    public FeedItem withRate(CharSequence rate) {
        this.rate = rate;
        return this;
    }

    public FeedItem withApplink(String applink) {
        this.applink = applink;
        return this;
    }

    public FeedItem withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public FeedItem withCategoryName(String catName) {
        this.categoryName = catName;
        return this;
    }

    public FeedItem withBlogTitle(CharSequence blogTitle) {
        this.blogTitle = blogTitle;
        return this;
    }

    @Override
    public int getViewType() {
        int layoutRes;
        // Example: a MATERIAL or BLOG_POST feed with an image gets the article layout and one
        // without an image gets the blog post layout. Any other doc type gets the news layout.
        switch (DocType.byId(feed.getDocTypeId())) {
            case MATERIAL:
            case BLOG_POST:
                // Only null counts as no image, so an empty image string still selects the article
                // layout.
                layoutRes = getImage() == null
                        ? R.layout.item_blog_post
                        : R.layout.item_article;
                break;
            default:
                layoutRes = R.layout.item_news;
        }
        return layoutRes;
    }

    @Override
    public long getId() {
        return feed.getId();
    }

    public Feed getFeed() {
        return feed;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public String getApplink() {
        return applink;
    }

    public CharSequence getRate() {
        return rate;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public CharSequence getBlogTitle() {
        return blogTitle;
    }

    @Override
    public boolean isSwipeable() {
        // A row can be swiped only when StringUtils.notEmpty accepts the feed's content.
        return StringUtils.notEmpty(feed.getContent());
    }

    @Override
    public int getDocTypeId() {
        return getFeed().getDocTypeId();
    }
}
