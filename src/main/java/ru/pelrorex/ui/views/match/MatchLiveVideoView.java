/*
 * Shows one video message of the live broadcast in an inflated layout. onFinishInflate resolves
 * the three children by id, so they stay null until inflation has finished. scatter must only be
 * called after that. Each call sets the minute and a fixed title, then either loads the preview or
 * shows the placeholder.
 */
package ru.pelrorex.ui.views.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.LiveMessage;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.util.Views;

/**
 * Live broadcast video message: minute and the video's preview; the preview URL may be unknown
 * yet, then a placeholder shows.
 */
public class MatchLiveVideoView extends LinearLayout {

    private TextView time;
    private ImageView thumbnail;
    private TextView title;

    public MatchLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        time = Views.find(this, R.id.time);
        thumbnail = Views.find(this, R.id.video_thumbnail);
        title = Views.find(this, R.id.video_title);
    }

    public void scatter(LiveMessage item, String videoUrl, ImageLoader imageLoader) {
        time.setText(item.minuteFormat);
        // The title is always the same string resource and is not taken from the message.
        title.setText(R.string.activity_video);
        // A null URL shows the placeholder. Any other value is passed to imageLoader, which fills
        // the thumbnail.
        if (videoUrl != null) {
            imageLoader.loadVideoImage(videoUrl, thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.ic_placeholder_video);
        }
    }
}
