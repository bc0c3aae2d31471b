/*
 * Wraps a MatchVideo as a list row: the video's id goes to the Item constructor, and the video is
 * exposed both as a public field and through getVideo.
 */
package ru.pelrorex.ui.items.video;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.MatchVideo;
import ru.pelrorex.ui.items.Item;

public class MatchVideoItem extends Item {

    public final MatchVideo video;

    public MatchVideoItem(MatchVideo video) {
        super(video.getId());
        this.video = video;
    }

    @Override
    public int getViewType() {
        return R.layout.item_match_video;
    }

    public MatchVideo getVideo() {
        return video;
    }
}
