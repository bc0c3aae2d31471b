/*
 * Draws one row of the events timeline, building its three text cells in code rather than
 * inflating them. Two weighted side cells share the width equally around a fixed 56dp minute cell.
 * The event text goes into exactly one side cell. bind stores the first and last flags that onDraw
 * reads, so the vertical line through the row centre can start or end at the row's middle.
 */
package ru.pelrorex.ui.views.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.EventMessage;
import ru.pelrorex.util.ResourcesUtils;

/**
 * Goal, card or substitution on the events timeline: the minute with the event's icon in the
 * middle, the text on the side of the team it belongs to. The line stops at the first and last
 * event.
 */
public class MatchEventActionView extends LinearLayout {

    private final TextView homeText;
    private final TextView minuteText;
    private final TextView guestText;
    private final Paint linePaint = new Paint();
    private boolean first;
    private boolean last;

    public MatchEventActionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // LinearLayout skips onDraw by default, so without this the timeline line would never be
        // drawn.
        setWillNotDraw(false);
        int padding = ResourcesUtils.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Both side cells have width 0 and weight 1, and the padding is equal on both sides. That
        // places the minute cell exactly at getWidth() / 2, where onDraw draws the line.
        homeText = addText(context, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1), Gravity.END);
        minuteText = addText(context, new LayoutParams(ResourcesUtils.dpToPx(context, 56), LayoutParams.WRAP_CONTENT), Gravity.CENTER);
        // The parent's onDraw runs before its children are drawn, so this opaque background hides
        // the line behind the minute and icon.
        minuteText.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        guestText = addText(context, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1), Gravity.START);

        linePaint.setColor(ContextCompat.getColor(context, R.color.divider));
        linePaint.setStrokeWidth(ResourcesUtils.dpToPx(context, 2));
    }

    private TextView addText(Context context, LayoutParams params, int gravity) {
        TextView text = new TextView(context);
        text.setGravity(gravity);
        text.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        addView(text, params);
        return text;
    }

    /**
     * Passing null to one side clears that cell. After a bind only the event's own side shows
     * text.
     */
    public void bind(EventMessage message, boolean first, boolean last) {
        this.first = first;
        this.last = last;
        minuteText.setText(message.getMinute());
        // The icon sits above the minute. A resource id of 0 means no drawable.
        minuteText.setCompoundDrawablesWithIntrinsicBounds(0, getIconResId(message), 0, 0);
        homeText.setText(message.isGuest() ? null : message.getText());
        guestText.setText(message.isGuest() ? message.getText() : null);
        // The line depends on first and last, which no child change reports, so the row asks for
        // its own redraw.
        invalidate();
    }

    /**
     * Any event type not listed falls to the default, which returns 0 and shows no icon.
     */
    private static int getIconResId(EventMessage message) {
        switch (message.getType()) {
            case GOAL:
                return R.drawable.ic_event_goal;
            case YELLOW_CARD:
                return R.drawable.ic_yellow_card;
            case RED_CARD:
                return R.drawable.ic_red_card;
            case SUBSTITUTION:
                return R.drawable.ic_event_substitution;
            default:
                return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float middle = getHeight() / 2f;
        // A first row draws from the middle to the bottom, and a last row from the top to the
        // middle. A row that is both draws a zero-length line; a row that is neither draws the
        // full height.
        canvas.drawLine(x, first ? middle : 0, x, last ? middle : getHeight(), linePaint);
    }
}
