/*
 * Supplies full-screen pages for a ViewPager, one per Video in the list given to the constructor,
 * each showing a thumbnail and the video's name. Pages are inflated on demand in instantiateItem,
 * added to the container and returned as their own keys, so isViewFromObject compares identity and
 * destroyItem removes just that view. Tapping a page's video frame opens the URL built from the
 * video's link in a browser.
 */
package ru.pelrorex.ui.adapter.feed.videogallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.api.model.video.Video;
import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.AndroidUtils;

public class VideoGalleryFullscreenPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Video> videos;

    public VideoGalleryFullscreenPagerAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_page, container, false);
        TextView desc = Views.find(view, R.id.description);
        View videoFrame = Views.find(view, R.id.video_frame);
        ImageView videoThumbnail = Views.find(view, R.id.thumbnail);

        // The list is held by reference and indexed directly, so position must be below getCount;
        // a change to the list has to be followed by notifyDataSetChanged on this adapter.
        final Video video = videos.get(position);
        String videoUrl = FeedHelper.getVideoUrl(video.getLink());
        videoFrame.setOnClickListener(v -> {
            AndroidUtils.openUrlInBrowser(container.getContext(), videoUrl);
        });

        // The placeholder covers both the time while the image loads and a failed load, so a page
        // never shows an empty thumbnail.
        Glide.with(context)
                .load(video.getImageThumb())
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(videoThumbnail);
        desc.setText(video.getName());

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
