/*
 * List item for a bookmarked post. It is filled through chained with* setters, each of which
 * assigns one field and returns the same instance, for example new
 * BookmarkItem(id).withLink(url).withTitle(title). The doc type decides which layout getViewType
 * reports, so withDocType must be called before the item is shown if a blog or article layout is
 * wanted.
 */
package ru.pelrorex.ui.items;

import com.tribuna.ua.R;

import ru.pelrorex.api.params.DocType;

public class BookmarkItem extends Item {
    private String link;
    private String time;
    private String image;
    private String fileName;
    private String blogTitle;
    /**
     * The title is a CharSequence, so it can carry styled text as well as a plain string.
     */
    private CharSequence title;
    private long postId;
    private long postedTime;
    private DocType docType;
    private String categoryName;

    /**
     * The id is passed up to Item.
     */
    public BookmarkItem(long id) {
        super(id);
    }

    public BookmarkItem withLink(String url) {
        this.link = url;
        return this;
    }

    public BookmarkItem withTime(String time) {
        this.time = time;
        return this;
    }

    public BookmarkItem withImage(String image) {
        this.image = image;
        return this;
    }

    public BookmarkItem withPostId(long postId) {
        this.postId = postId;
        return this;
    }

    public BookmarkItem withTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public BookmarkItem withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public BookmarkItem withBlogTitle(String title) {
        this.blogTitle = title;
        return this;
    }

    public BookmarkItem withPostedTime(long time) {
        this.postedTime = time;
        return this;
    }

    public BookmarkItem withCategoryName(String name) {
        this.categoryName = name;
        return this;
    }

    public BookmarkItem withDocType(DocType docType) {
        this.docType = docType;
        return this;
    }

    @Override
    public int getViewType() {
        // BLOG_POST maps to item_blog_post and MATERIAL to item_article. Every other type,
        // including null when withDocType was never called, falls through to item_news.
        if (docType == DocType.BLOG_POST) {
            return R.layout.item_blog_post;
        } else if (docType == DocType.MATERIAL) {
            return R.layout.item_article;
        } else {
            return R.layout.item_news;
        }
    }

    public String getLink() {
        return link;
    }

    public String getTime() {
        return time;
    }

    public long getPostId() {
        return postId;
    }

    public String getImage() {
        return image;
    }

    public long getPostedTime() {
        return postedTime;
    }

    @Override
    public DocType getDocType() {
        return docType;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
