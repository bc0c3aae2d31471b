/*
 * Maps each API video to a MatchVideo wrapped in a list item, keeping the given order. The link is
 * normalized first, and that one form feeds the thumbnail lookup, the source host and the stored
 * url. A video without its own thumbnail goes to RuTubeThumbLoader, which may call the video
 * service's API on a first lookup, so build can block. Any IOException is caught and logged, and
 * the row then has no thumbnail.
 */
package ru.pelrorex.ui.builders.video;

import android.content.Context;
import android.net.Uri;

import com.tribuna.ua.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.video.Video;
import ru.pelrorex.db.DbHelper;
import ru.pelrorex.domain.model.MatchVideo;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.video.MatchVideoItem;
import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.util.text.StringUtils;

/**
 * Builds the rows of a match's videos: title, where it plays, thumbnail (asked of the video
 * service when the video has none), likes and whether the user liked it.
 */
public class VideoBuilder {
    private final Context context;
    private final RuTubeThumbLoader thumbLoader;

    @Inject
    public VideoBuilder(Context context, RuTubeThumbLoader thumbLoader) {
        this.context = context;
        this.thumbLoader = thumbLoader;
    }

    public List<Item> build(List<Video> videos) {
        List<Item> items = new ArrayList<>(videos.size());
        for (Video video : videos) {
            items.add(new MatchVideoItem(build(video)));
        }
        return items;
    }

    private MatchVideo build(Video video) {
        String url = VideoUrlNormalizer.normalize(video.getLink());
        String thumb = video.getImageThumb();
        // A thumbnail given by the API is kept. Only an empty or null one triggers the lookup,
        // which returns null for links of other services.
        if (StringUtils.isEmpty(thumb)) {
            try {
                thumb = thumbLoader.load(url);
            } catch (IOException e) {
                // The row is shown without a thumbnail.
                Logger.error(this, "Failed to load video thumbnail", e);
            }
        }

        MatchVideo result = new MatchVideo();
        result.setId(video.getId());
        result.setTitle(video.getName());
        // A null link, or one whose parsed form has no host, gives no source line.
        String host = url != null ? Uri.parse(url).getHost() : null;
        result.setInfo(host != null ? context.getString(R.string.pattern_video_source, host) : null);
        result.setThumbnailUrl(thumb);
        result.setUrl(url);
        result.setLikesCount(video.getLikes());
        // The liked state comes from the local database by video id, not from the API response.
        result.setLiked(DbHelper.isVideoLiked(video.getId()));
        return result;
    }
}
