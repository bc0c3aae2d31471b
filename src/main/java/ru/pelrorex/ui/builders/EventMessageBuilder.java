package ru.pelrorex.ui.builders;

import android.text.Html;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.Broadcast;
import ru.pelrorex.domain.model.EventMessage;
import ru.pelrorex.domain.model.MessageType;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.text.StringUtils;

/**
 * Turns the event feed of a match (goals, cards, substitutions, notes) into event messages, each
 * on the side of its team.
 */
public class EventMessageBuilder {

    @Inject
    public EventMessageBuilder() {}

    /**
     * A message goes on the guest side only when its team id equals guestTeamId. Every other
     * message goes on the home side, including one whose team id matches neither team. Input order
     * is kept.
     */
    public List<EventMessage> build(List<Broadcast.Message> messages, long guestTeamId) {
        // Null or empty input gives an immutable empty list.
        if (CollectionUtils.isEmpty(messages)) {
            return Collections.emptyList();
        }
        List<EventMessage> result = new ArrayList<>(messages.size());
        for (Broadcast.Message msg : messages) {
            // Messages without text are dropped.
            if (StringUtils.isEmpty(msg.getText())) {
                continue;
            }
            // A minute of zero or less has no minute text.
            String minute = msg.getMinute() > 0 ? StringUtils.formatMinutes(msg.getMinute()) : null;
            // The text is parsed as HTML, so tags in it become styling.
            result.add(new EventMessage(MessageType.typeOf(msg.getType()), minute,
                    Html.fromHtml(msg.getText()), msg.getTeamId() == guestTeamId));
        }
        return result;
    }
}
