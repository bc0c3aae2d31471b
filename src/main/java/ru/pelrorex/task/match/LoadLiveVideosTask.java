package ru.pelrorex.task.match;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.video.RuTubeThumbLoader;

/**
 * Finds the thumbnails of the videos of a live broadcast; the result maps a video's URL (its id in
 * the live message) to its thumbnail, and leaves out videos without one.
 */
public class LoadLiveVideosTask extends TaskBase<Map<String, String>> {

    private final RuTubeThumbLoader thumbLoader;
    private List<String> urls;

    @Inject
    public LoadLiveVideosTask(RuTubeThumbLoader thumbLoader) {
        this.thumbLoader = thumbLoader;
    }

    public LoadLiveVideosTask withParams(List<String> urls) {
        this.urls = urls;
        return this;
    }

    @Override
    protected BaseEvent<Map<String, String>> buildEvent() {
        return new Event();
    }

    @Override
    public Map<String, String> run(TaskContext context) throws Exception {
        Map<String, String> thumbs = new HashMap<>();
        // Loads thumbnails one URL after another. An empty list gives an empty map, and a repeated
        // URL is loaded again.
        for (String url : urls) {
            String thumb = thumbLoader.load(url);
            // A video without a thumbnail gets no key, so a missing key means there is none.
            if (thumb != null) {
                thumbs.put(url, thumb);
            }
        }
        return thumbs;
    }

    public static class Event extends BaseEvent<Map<String, String>> {}
}
