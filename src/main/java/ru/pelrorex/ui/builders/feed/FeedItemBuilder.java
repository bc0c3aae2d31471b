package ru.pelrorex.ui.builders.feed;

import android.content.Context;
import android.text.Html;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.ads.ShowAdHolder;
import ru.pelrorex.api.model.Category;
import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.util.text.StringUtils;

/**
 * Turns feed entries into list rows: posted time, title with its flag and comment count, image,
 * rate, category and blog name.
 */
public class FeedItemBuilder {
    private final Context ctx;
    private final ShowAdHolder showAdHolder;
    private final CategoriesManager categoriesManager;

    @Inject
    public FeedItemBuilder(Context context, ShowAdHolder showAdHolder, CategoriesManager categoriesManager) {
        this.ctx = context;
        this.showAdHolder = showAdHolder;
        this.categoriesManager = categoriesManager;
    }

    /**
     * Paid entries (adverts, partner and special material) are left out for a user who is not
     * shown ads.
     */
    public List<FeedItem> build(List<Feed> feeds) {
        // The ad setting is read once, so the whole list is filtered alike.
        boolean showAds = showAdHolder.get();
        // The capacity is an upper bound, and the list is shorter when adverts are left out.
        List<FeedItem> items = new ArrayList<>(feeds.size());
        for (Feed feed : feeds) {
            if (showAds || !FeedHelper.isAdvert(feed)) {
                items.add(build(feed));
            }
        }
        return items;
    }

    public FeedItem build(Feed feed) {
        // A category that is not found gives an empty name.
        Category category = categoriesManager.byId(feed.getCategoryId());
        // A found category's name is wrapped in the placeholder string, not shown bare.
        String categoryName = category != null ? ctx.getString(R.string.category_placeholder, category.getName()) : "";

        // The row takes its id from the feed entry.
        return new FeedItem(feed.getId())
                .withFeed(feed)
                .withTime(FeedHelper.makePostedTime(ctx, feed.getPostedTime()))
                .withTitle(FeedHelper.makeFeedItemTitle(ctx, feed.getTitle(), feed.getContentType(),
                        feed.getCommentCount(), feed.isHot(), feed.isMain()))
                // An empty image counts as none, so the row takes the layout without one.
                .withImage(StringUtils.notEmpty(feed.getImage()) ? feed.getImage() : null)
                .withRate(RateHelper.spannableRate(ctx, feed.getRateTotal(), true))
                .withApplink(feed.getApplink())
                .withCategoryName(categoryName)
                .withBlogTitle(StringUtils.notEmpty(feed.getBlogTitle()) ? Html.fromHtml(feed.getBlogTitle()) : null);
    }
}
