/*
 * Full-screen pager over the videos of one gallery Feed passed as a parcelable extra, opening at a
 * chosen index. The toolbar subtitle shows the 1-based position out of the total; it is set once
 * for the start page and then updated on each page selection.
 */
package ru.pelrorex.ui.activities.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.adapter.feed.videogallery.VideoGalleryFullscreenPagerAdapter;
import ru.pelrorex.ui.items.feed.FeedItem;
import ru.pelrorex.ui.util.Views;

public class VideoGalleryActivity extends ToolbarActivity {

    private Feed gallery;

    /**
     * startPosition is a 0-based index into the feed's videos and is not range-checked here.
     */
    public static void start(Context ctx, FeedItem feedItem, int startPosition) {
        Intent intent = new Intent(ctx, VideoGalleryActivity.class);

        intent.putExtra("EXTRA_FEED", feedItem.getFeed());
        intent.putExtra("EXTRA_START_POSITION", startPosition);

        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videogallery);
        gallery = getIntent().getParcelableExtra("EXTRA_FEED");
        int startPosition = getIntent().getIntExtra("EXTRA_START_POSITION", 0);

        // Example: startPosition 2 in a gallery of 5 videos passes 3 and 5 to d_out_of_d.
        final String subtitle = getString(R.string.d_out_of_d, startPosition + 1, gallery.getVideos().size());
        getToolbar().setSubtitle(subtitle);

        ViewPager pager = Views.find(this, R.id.videos);
        VideoGalleryFullscreenPagerAdapter adapter = new VideoGalleryFullscreenPagerAdapter(this, gallery.getVideos());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                final String subtitle = getString(R.string.d_out_of_d, position+1, gallery.getVideos().size());
                getToolbar().setSubtitle(subtitle);
            }
        });
        // Called after the listener is attached, so a non-zero start also updates the subtitle
        // through it; a start of 0 relies on the subtitle set above.
        pager.setCurrentItem(startPosition);
    }
}
