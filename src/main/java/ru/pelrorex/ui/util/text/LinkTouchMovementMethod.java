/*
 * Tracks a TouchableSpan through one touch gesture: on down it is marked pressed and its text
 * selected, moving off it drops the press and the selection, and a lift or cancel unpresses it and
 * lets LinkMovementMethod handle the event. pressedSpan carries the state between the events of a
 * gesture.
 */
package ru.pelrorex.ui.util.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import ru.pelrorex.ui.util.span.TouchableSpan;

/**
 * Link movement that shows a TouchableSpan pressed while a finger is on it.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private TouchableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A down outside any TouchableSpan leaves pressedSpan null, so the rest of the gesture
            // only clears the selection.
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            TouchableSpan span = findSpan(widget, buffer, event);
            // Moving onto another span or off every span drops the press; coming back does not
            // restore it, since only ACTION_DOWN sets pressedSpan.
            if (pressedSpan != null && span != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                // Only a gesture still holding its span reaches LinkMovementMethod, which on
                // ACTION_UP clicks the link under the point.
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Every event is consumed, so the TextView's own touch handling never sees these events.
        return true;
    }

    /**
     * Uses the same padding and scroll correction as the touch point mapping; null when no
     * TouchableSpan covers the offset.
     */
    private static TouchableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        TouchableSpan[] spans = buffer.getSpans(offset, offset, TouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
