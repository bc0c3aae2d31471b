/*
 * Draws a horizontal bar whose foreground child is sized to a percentage of the bar's measured
 * width. Progress can be set directly or animated through PROPERTY_PROGRESS. Each change requests
 * a layout pass, which recomputes the foreground width in onMeasure.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.Views;

public class PollBar extends FrameLayout {

    /**
     * Lets property animators drive progress. set goes through setProgress, so every animated
     * frame requests layout.
     */
    public static Property<PollBar, Integer> PROPERTY_PROGRESS = new Property<PollBar, Integer>(Integer.class, "progress") {
        @Override
        public Integer get(PollBar object) {
            return object.progress;
        }

        @Override
        public void set(PollBar object, Integer value) {
            object.setProgress(value);
        }
    };

    private int progress;
    private View barForeground;

    public PollBar(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public PollBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public PollBar(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        init(ctx);
    }

    private void init(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.view_poll_bar, this, true);
        barForeground = Views.find(this, R.id.bar_foreground);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = barForeground.getLayoutParams();
        // Progress is read as a percentage, so a 300 px bar at 40 gets 300 * 40 / 100 = 120 px.
        // Multiplying before dividing keeps integer precision, and values outside 0..100 are not
        // clamped.
        layoutParams.width = getMeasuredWidth() * progress / 100;
        barForeground.setLayoutParams(layoutParams);
    }

}
