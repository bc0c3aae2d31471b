/*
 * Feed row showing a horizontally paged gallery of videos. Each bind builds a new pager adapter
 * from the feed's video list and the shared image setting. It hands that adapter the stored video
 * click callback and attaches it to the pager.
 */
package ru.pelrorex.ui.holders.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.feed.videogallery.VideoGalleryItemPagerAdapter;
import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.util.callbacks.ICallback;

public class VideoGalleryHolder extends BaseItemHolder<FeedItem> {

    private ShowImgsHolder showImgsHolder;
    private ViewPager videoPager;
    /**
     * Read during bindData, so setOnVideoClick must run before a bind for that bind's adapter to
     * receive clicks.
     */
    private ICallback<Integer> onVideoClick;

    public VideoGalleryHolder(View itemView, ShowImgsHolder showImgsHolder) {
        super(itemView);
        this.showImgsHolder = showImgsHolder;
        videoPager = Views.find(itemView, R.id.pager);
    }

    @Override
    public void bindData(@NonNull final FeedItem gallery) {
        final Context ctx = itemView.getContext();

        VideoGalleryItemPagerAdapter adapter =
                new VideoGalleryItemPagerAdapter(ctx, gallery.getFeed()
                        .getVideos(), showImgsHolder);
        adapter.setOnPageClick(onVideoClick);

        videoPager.setAdapter(adapter);
        // A negative margin pulls neighbouring pages together so their edges overlap by the
        // gallery margin dimension.
        videoPager.setPageMargin(-(int) ctx.getResources().getDimension(R.dimen.view_pager_gallery_margin));
        // Keeps two pages on each side of the current one alive instead of rebuilding them while
        // swiping.
        videoPager.setOffscreenPageLimit(2);
    }

    public void setOnVideoClick(ICallback<Integer> onVideoClick) {
        this.onVideoClick = onVideoClick;
    }
}
