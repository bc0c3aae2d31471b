/*
 * Binds a live broadcast message that carries a video. The view renders the message with a URL
 * resolved by the callback, and a tap on the row asks the callback to play the video bound last.
 */
package ru.pelrorex.ui.holders;

import android.view.View;

import ru.pelrorex.domain.model.LiveMessage;
import ru.pelrorex.domain.model.content.Video;
import ru.pelrorex.ui.adapter.MatchViewAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.views.match.MatchLiveVideoView;

/**
 * ViewHolder for live broadcast message with video
 */
public class LiveVideoViewHolder extends LiveMessageViewHolder {
    private final MatchViewAdapter.VideoCallback videoCallback;
    private final ImageLoader imageLoader;
    /**
     * Set on each bind and read by the click listener, so a click plays the video of the current
     * item.
     */
    private Video video;
    private View.OnClickListener onVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            videoCallback.playVideo(video.url, video.isOwn);
        }
    };

    public LiveVideoViewHolder(View itemView, MatchViewAdapter.VideoCallback videoCallback,
                               ImageLoader imageLoader) {
        super(itemView);
        this.videoCallback = videoCallback;
        this.imageLoader = imageLoader;
        itemView.setOnClickListener(onVideoClickListener);
    }

    @Override
    public void bind(LiveMessage item, boolean hideBottomBorder) {
        // The message content must be a Video here, or the cast fails.
        video = (Video) item.content;
        MatchLiveVideoView view = (MatchLiveVideoView) itemView;
        String videoUrl = videoCallback.getUrl(video.id);
        view.scatter(item, videoUrl, imageLoader);
    }
}
