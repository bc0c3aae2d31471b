/*
 * Builds the inline pages of a video gallery for a ViewPager, each showing one video's name, its
 * place in the list and a thumbnail. Whether the thumbnail is loaded with Glide or left as the
 * placeholder depends on the ShowImgsHolder flag, which is read each time a page is created. Taps
 * on a page are forwarded with the page index to the callback set through setOnPageClick.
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
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.user.ShowImgsHolder;
import ru.pelrorex.util.callbacks.ICallback;

public class VideoGalleryItemPagerAdapter extends PagerAdapter {

    private Context ctx;
    private List<Video> videos;
    private ShowImgsHolder showImgsHolder;
    private ICallback<Integer> onClick;

    public VideoGalleryItemPagerAdapter(Context ctx, List<Video> videos, ShowImgsHolder showImgsHolder) {
        this.ctx = ctx;
        this.videos = videos;
        this.showImgsHolder = showImgsHolder;
    }

    /**
     * May be called before or after pages exist, since the listener reads this field at click
     * time; while it is null, taps do nothing.
     */
    public void setOnPageClick(ICallback<Integer> callback) {
        onClick = callback;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_videogallery_video, container, false);
        Video video = videos.get(position);

        ImageView thumb = Views.find(view, R.id.thumbnail);
        TextView videoTitle = Views.find(view, R.id.title);
        TextView positionInList = Views.find(view, R.id.position);

        videoTitle.setText(video.getName());
        // Passes a one-based index and the list size to the format string, so position 0 of a
        // five-item list gets the arguments 1 and 5.
        positionInList.setText(ctx.getString(R.string.d_out_of_d, position + 1, getCount()));
        if (showImgsHolder.get()) {
            Glide.with(ctx)
                    .load(video.getImageThumb())
                    .placeholder(R.drawable.img_placeholder)
                    .error(R.drawable.img_placeholder)
                    .into(thumb);
        } else {
            // Without image loading the placeholder is set explicitly, so the page never shows a
            // blank thumbnail.
            thumb.setImageResource(R.drawable.img_placeholder);
        }
        view.setOnClickListener(new VideoClickListener(position));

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

    /**
     * Captures the page position when the page is made; each instantiateItem creates a new page
     * and listener, so the stored index always matches its own page.
     */
    private class VideoClickListener implements View.OnClickListener {

        private int position;

        public VideoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (onClick != null) {
                onClick.handle(position);
            }
        }
    }
}
