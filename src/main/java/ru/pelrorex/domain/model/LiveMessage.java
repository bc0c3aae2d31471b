package ru.pelrorex.domain.model;

import ru.pelrorex.domain.model.content.Content;

/**
 * A live commentary message: its minute (text null before the first minute), event type and
 * content (text, image or video).
 */
public class LiveMessage {

    public final int minute;
    public final String minuteFormat;
    public final MessageType type;
    public final Content content;

    /**
     * All fields are final and public, so a message never changes after it is built.
     */
    public LiveMessage(int minute, String minuteFormat, MessageType type, Content content) {
        this.minute = minute;
        // The shown minute text, null before the first minute. The int minute above is set either
        // way.
        this.minuteFormat = minuteFormat;
        this.type = type;
        this.content = content;
    }
}
