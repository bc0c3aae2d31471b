package ru.pelrorex.ui.views.match;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

/**
 * A count over its title, such as wins of a team in the matches of two teams; the count of the
 * selected (leading) side is drawn in the accent colour.
 */
public class MatchResultView extends LinearLayout {

    private final TextView valueText;
    private final TextView titleText;

    public MatchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        valueText = new TextView(context);
        // Value size in scaled pixels, so it follows the user's font size.
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // The first matching state wins. The empty set matches everything, so it must stay last or
        // the accent would never show.
        valueText.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.accent), ContextCompat.getColor(context, R.color.text_black)}));
        addView(valueText);

        titleText = new TextView(context);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        addView(titleText);
    }

    public void setValue(int value) {
        valueText.setText(String.valueOf(value));
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }
}
