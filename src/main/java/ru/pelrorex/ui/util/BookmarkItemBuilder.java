/*
 * Turns stored bookmark metadata into a BookmarkItem for display and works out where a bookmark's
 * file lives. build formats the title, posted time and category text, then fills the item through
 * a chain of with-calls. getFilePath joins the app's files directory with the relative name from
 * getFileName.
 */
package ru.pelrorex.ui.util;

import android.content.Context;

import com.tribuna.ua.R;

import java.io.File;
import java.util.Locale;

import ru.pelrorex.api.model.Category;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.bookmarks.BookmarkMeta;
import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.ui.items.BookmarkItem;

public class BookmarkItemBuilder {

    public static BookmarkItem build(Context ctx, CategoriesManager categoriesManager, BookmarkMeta meta) {

        CharSequence title = FeedHelper.makeFeedItemTitle(ctx, meta.getTitle(), meta.getContentType());
        String time = FeedHelper.makePostedTime(ctx, meta.getPostedTime());

        Category category = categoriesManager.byId(meta.getCategoryId());
        // An unknown category id gives an empty category name rather than null.
        String categoryName = category != null ? ctx.getString(R.string.category_placeholder, category.getName()) : "";

        DocType docType = DocType.byName(meta.getType());
        return new BookmarkItem(meta.getId()).withTime(time)
                .withTitle(title)
                .withDocType(docType)
                .withLink(meta.getLink())
                .withPostId(meta.getPostId())
                .withImage(meta.getImageTop())
                .withCategoryName(categoryName)
                .withFileName(meta.getFileName())
                .withBlogTitle(meta.getBlogTitle())
                .withPostedTime(meta.getPostedTime());
    }

    public static String getFileName(String type, long id) {
        // Locale.US keeps the id in ASCII digits; e.g. type "news" and id 42 give
        // "bookmarks/bookmark_news_42" when the separator is "/".
        return "bookmarks" + File.separator + String.format(Locale.US, "bookmark_%s_%d", type, id);
    }

    public static String getFilePath(Context ctx, String type, long id) {
        return ctx.getFilesDir().getPath() + File.separator + getFileName(type, id);
    }
}
