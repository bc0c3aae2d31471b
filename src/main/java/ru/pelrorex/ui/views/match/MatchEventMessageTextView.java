/*
 * Shows an event note as one line of text, with the minute and two spaces in front of it when a
 * minute is present.
 */
package ru.pelrorex.ui.views.match;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import ru.pelrorex.domain.model.EventMessage;

/**
 * Plain note of the match events list: the minute, if any, before the text.
 */
public class MatchEventMessageTextView extends AppCompatTextView {

    public MatchEventMessageTextView(Context context) {
        super(context);
    }

    public MatchEventMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(EventMessage message) {
        String minute = message.getMinute();
        // For example, minute "45" and text "Half-time" give "45  Half-time". A null or empty
        // minute shows the text alone.
        setText(TextUtils.isEmpty(minute)
                ? message.getText()
                : TextUtils.concat(minute, "  ", message.getText()));
    }
}
