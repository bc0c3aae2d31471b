/*
 * Shows a list of match videos mixed with ad banner rows, taking items from the TableAdapter base.
 * Each view type is a layout resource id. item_match_video rows get a holder that shows thumbnail,
 * title, info and likes, optionally with a running number, and any other type gets a
 * SimpleViewHolder. Ad rows are filled by the Callback, which also receives video taps and like
 * requests. Stable ids come from the items, so RecyclerView can match rows across data changes.
 */
package ru.pelrorex.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.MatchVideo;
import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.graphics.VideoNumberDrawable;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.video.MatchVideoItem;
import ru.pelrorex.ui.util.ViewCompat;
import ru.pelrorex.ui.util.Views;

public class VideoAdapter extends TableAdapter {

    private final Callback mCallback;
    private final ImageLoader mLoader;

    private final boolean mShowNumber;

    public VideoAdapter(@NonNull ImageLoader loader, @NonNull Callback callback, boolean showNumbers) {
        mLoader = loader;
        mCallback = callback;
        mShowNumber = showNumbers;
        // RecyclerView allows this only before observers are registered, so it is set here in the
        // constructor.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Every item, ad rows included, must supply an id that is unique within the list for
        // stable ids to hold.
        return getItem(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_match_video) {
            return new ViewHolder(v, mShowNumber);
        } else {
            return new SimpleViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = getItem(position);
        if (item.getViewType() == R.layout.item_match_video) {
            MatchVideoItem videoItem = (MatchVideoItem) item;
            ((ViewHolder) holder).bind(videoItem.video);
        } else if (item.getViewType() == R.layout.item_appodeal_banner) {
            // The banner layout's root must be a FrameLayout, since the callback receives the row
            // cast to that type.
            mCallback.bindAd((FrameLayout) holder.itemView);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View numberView;
        private final TextView titleText;
        private final TextView infoText;
        private final ImageView thumbImage;
        private final TextView likesText;
        private final View likesImage;

        private MatchVideo video;

        public ViewHolder(View itemView, boolean showNumber) {
            super(itemView);

            // Looked up only when numbering is on; a null numberView makes bind skip the number.
            this.numberView = showNumber ? itemView.findViewById(R.id.video_number) : null;
            this.titleText = Views.find(itemView, R.id.video_title);
            this.infoText = Views.find(itemView, R.id.video_info);
            this.thumbImage = Views.find(itemView, R.id.video_thumbnail);
            this.likesText = Views.find(itemView, R.id.video_likes_count);
            this.likesImage = Views.find(itemView, R.id.video_likes_icon);

            itemView.setOnClickListener(this);
            likesImage.setOnClickListener(this);
        }

        public void bind(@NonNull MatchVideo video) {
            this.video = video;
            mLoader.loadThumbnail(video.getThumbnailUrl(), thumbImage);

            if (numberView != null) {
                // The number drawable is created on the first bind and kept as the view's
                // background, so later binds only update its number.
                VideoNumberDrawable drawable = (VideoNumberDrawable) numberView.getBackground();
                if (drawable == null) {
                    drawable = new VideoNumberDrawable(itemView.getResources());
                    ViewCompat.setBackground(numberView, drawable);
                }
                // Numbers follow adapter positions, ad rows included: with a banner at position 1,
                // the video at position 2 shows 3.
                drawable.setNumber(getAdapterPosition() + 1);
            }

            titleText.setText(video.getTitle());
            infoText.setText(video.getInfo());

            likesText.setText(String.valueOf(video.getLikesCount()));
            // The selected and activated states mark a liked video on both the count and the icon.
            likesText.setSelected(video.isLiked());
            likesImage.setActivated(video.isLiked());
        }

        @Override
        public void onClick(View view) {
            // A click before the first bind has no video and is ignored.
            if (video != null) {
                // A tap on the like icon sends a like only when the video is not yet liked; a tap
                // anywhere else on the row opens the video.
                if (view == likesImage) {
                    if (!video.isLiked()) {
                        mCallback.addLike(video.getId());
                    }
                } else {
                    mCallback.onVideoClick(video);
                }
            }
        }

    }

    public interface Callback {

        void onVideoClick(@NonNull MatchVideo video);

        void addLike(long id);

        void bindAd(FrameLayout view);

    }

}
