/*
 * Converts raw match-online messages into LiveMessage objects, skipping messages with empty
 * content and formatting the minute only when it is positive. ContentBuilder builds each message
 * body, and the URLs of all video contents are collected during the same pass. If any were found,
 * they are handed together to a new LoadLiveVideosTask run through the TaskExecutor once the loop
 * ends.
 */
package ru.pelrorex.ui.builders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.domain.model.LiveMessage;
import ru.pelrorex.domain.model.MessageType;
import ru.pelrorex.domain.model.content.Content;
import ru.pelrorex.domain.model.content.ContentType;
import ru.pelrorex.domain.model.content.Video;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.task.match.LoadLiveVideosTask;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.text.StringUtils;

public class LiveMessageBuilder {

    private final TaskExecutor taskExecutor;
    private final ContentBuilder contentBuilder;
    /**
     * This is held as a Provider so that each build call can obtain its own task instance through
     * get().
     */
    private final Provider<LoadLiveVideosTask> liveVideoProvider;

    @Inject
    public LiveMessageBuilder(TaskExecutor taskExecutor, ContentBuilder contentBuilder,
                              Provider<LoadLiveVideosTask> liveVideoProvider) {
        this.taskExecutor = taskExecutor;
        this.contentBuilder = contentBuilder;
        this.liveVideoProvider = liveVideoProvider;
    }

    public List<LiveMessage> build(List<MatchOnlineDTO.Message> messages) {
        final List<LiveMessage> result;

        // Null or empty input returns Collections.emptyList(), which is immutable, and no task is
        // started.
        if (CollectionUtils.isEmpty(messages)) {
            result = Collections.emptyList();
        } else {
            result = new ArrayList<LiveMessage>();

            List<String> videoUrls = new ArrayList<String>();
            for (MatchOnlineDTO.Message msg : messages) {
                // Messages with empty content produce no LiveMessage, and any video they might
                // contain is not collected.
                if (StringUtils.isEmpty(msg.getContent())) {
                    continue;
                }

                MessageType type = MessageType.typeOf(msg.getType());
                Content content = this.contentBuilder.build(msg);

                if (content.getType() == ContentType.VIDEO) {
                    // The cast relies on content reported as ContentType.VIDEO being a Video
                    // instance.
                    Video video = (Video)content;
                    videoUrls.add(video.url);
                }

                int minute = msg.getMinute();
                String minuteFormat = null;
                // When the minute is zero or negative, minuteFormat stays null but the raw minute
                // is still stored. For example, 0 gives null, while 37 gives
                // StringUtils.formatMinutes(37).
                if (minute > 0) {
                    minuteFormat = StringUtils.formatMinutes(minute);
                }

                result.add(new LiveMessage(minute, minuteFormat, type, content));
            }

            // At most one task is submitted per call, and it carries every collected URL.
            if (videoUrls.size() != 0) {
                this.taskExecutor.execute(this.liveVideoProvider.get().withParams(videoUrls));
            }
        }

        return result;
    }

}
