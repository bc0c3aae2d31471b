package ru.pelrorex.ui.builders.video;

import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import ru.pelrorex.api.RutubeApi;
import ru.pelrorex.ui.util.FeedHelper;

/**
 * Finds the thumbnail of a video of the video service by its address; each video is asked for
 * once, later calls are answered from memory.
 */
public class RuTubeThumbLoader {
    private final RutubeApi api;
    private final Map<String, String> thumbs = new HashMap<>();

    @Inject
    public RuTubeThumbLoader(RutubeApi api) {
        this.api = api;
    }

    /**
     * Null for a video of another service or one without a thumbnail; a failed request throws and
     * is asked again next time.
     */
    public String load(String videoUrl) throws IOException {
        if (videoUrl == null || !FeedHelper.isRutubeVideo(videoUrl)) {
            return null;
        }
        // The lock is not held over the request. Two calls for the same new address may both ask
        // the service, and the later answer is kept.
        synchronized (thumbs) {
            if (thumbs.containsKey(videoUrl)) {
                return thumbs.get(videoUrl);
            }
        }
        // The id is the last part of the path: /play/embed/{id} or /video/{id}/.
        String id = Uri.parse(videoUrl).getLastPathSegment();
        String thumb = id != null ? api.getThumbnailUrl(id) : null;
        synchronized (thumbs) {
            // Null is cached too, so a video without a thumbnail is not asked again. containsKey
            // tells that case apart from an address never asked.
            thumbs.put(videoUrl, thumb);
        }
        return thumb;
    }
}
