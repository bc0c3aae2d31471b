/*
 * Movement method that keeps ArrowKeyMovementMethod's cursor and selection handling, but on finger
 * lift over a ClickableSpan runs that span's onClick and consumes the event. Every other event,
 * and a lift outside any link, goes to the parent class. getInstance hands out one shared
 * instance.
 */
package ru.pelrorex.ui.util.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Keeps the text selectable while a tap on a link opens it.
 */
public class LinkSelectableMovementMethod extends ArrowKeyMovementMethod {

    /**
     * Created on first call without locking, and shared by every TextView that uses it.
     */
    private static LinkSelectableMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkSelectableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Turns the touch point into layout coordinates by removing the padding and adding the
            // scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // The offset is the character nearest x on the line at y, so a tap past the end of a
            // line maps to that line's end.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            // Only the first of overlapping links at the offset is clicked.
            if (links.length > 0) {
                links[0].onClick(widget);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
