/*
 * A horizontal strip whose first child is a calendar button and whose other children are date
 * items. Each child gets an accent-coloured indicator drawable that fades in when selected and out
 * when deselected. Positions are measured from the middle child: a date's diff is its position
 * minus getCenter, and getPosition and updateSelection turn diffs back into positions. A click on
 * a date reports its diff to the Callback unless it is already selected, then moves the selection
 * with animation; a click on the calendar only calls onCalendarClick.
 */
package ru.pelrorex.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.DatePickerItem;
import ru.pelrorex.ui.util.ViewCompat;
import ru.pelrorex.ui.views.graphics.SelectedTabDrawable;
import ru.pelrorex.util.ColorUtils;

public class MatchDatePicker extends LinearLayout {
    /**
     * May be null, in which case clicks still move the selection but nothing is reported.
     */
    protected Callback mCallback;

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private DrawableWrapper[] mDrawables;

    private int mAnimationTime;
    /**
     * -1 means nothing is selected yet, so the first setSelection has nothing to fade out.
     */
    private int mSelection = -1;

    /**
     * onDateClick receives the clicked position minus the centre; with seven children, positions 1
     * to 6 give diffs -2 to 3.
     */
    public static interface Callback {
        public void onCalendarClick();
        public void onDateClick(int diff);
    }

    public MatchDatePicker(Context context) {
        super(context);
        init(context);
    }

    public MatchDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_match_date_picker, this);

        final Resources res = context.getResources();
        // The platform's short animation duration, used for every fade.
        mAnimationTime = res.getInteger(android.R.integer.config_shortAnimTime);

        // Every child gets its own drawable from this builder, and each starts fully transparent.
        final SelectedTabDrawable.Builder builder = new SelectedTabDrawable.Builder()
                .setHeight(res.getDimensionPixelSize(R.dimen.selected_tab_indicator_height))
                .setColor(res.getColor(R.color.accent))
                .setAlpha(0);

        ImageView calendarIcon = (ImageView) findViewById(R.id.date_picker_calendar);
        calendarIcon.setImageDrawable(ColorUtils.createStateListDrawable(res, R.drawable.ic_calendar_alpha, R.color.accent));

        // Runs after inflation, so the count includes the calendar at index 0 and every date item
        // in the layout.
        int count = getChildCount();
        mDrawables = new DrawableWrapper[count];

        for (int i = 0; i < count; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int selection = i;
            final View child = getChildAt(i);

            Drawable drawable = builder.build();
            ViewCompat.setBackground(child, drawable);
            mDrawables[i] = new DrawableWrapper(drawable);

            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported before setSelection, so onItemClick still sees the old
                    // selection and skips repeat clicks; the calendar at 0 is never selected by a
                    // click.
                    onItemClick(selection);

                    if (selection != 0) {
                        setSelection(selection, true);
                    }
                }
            });
        }
    }

    private void onItemClick(int position) {
        if (mCallback != null) {
            if (position == 0) {
                mCallback.onCalendarClick();
            } else if (mSelection != position) {
                mCallback.onDateClick(position - getCenter());
            }
        }
    }

    /**
     * Date items only, excluding the calendar at index 0.
     */
    public int getItemCount() {
        return getChildCount() - 1;
    }

    /**
     * Diff of the first date item: -2 with seven children.
     */
    public int getDiffForStart() {
        return 1 - getCenter();
    }

    public int getPosition(int diff) {
        return diff + getCenter();
    }

    public int getSelection() {
        return mSelection;
    }

    /**
     * Only date items are valid, positions 1 to childCount - 1.
     */
    public boolean isValid(int position) {
        return position >= 1 && position < getChildCount();
    }

    /**
     * items[0] goes to child 1, so the array needs at least getItemCount entries; extra entries
     * are ignored.
     */
    public void setItems(DatePickerItem[] items) {
        for (int i = 1; i < getChildCount(); i++) {
            MatchDatePickerItem child = (MatchDatePickerItem) getChildAt(i);
            child.setValues(items[i - 1]);
        }
    }

    /**
     * Selecting the position that is already selected does nothing.
     */
    public void setSelection(int position, boolean animate) {
        if (mSelection != position) {
            if (mSelection != -1) {
                fadeOut(mDrawables[mSelection], animate);
            }

            mSelection = position;

            DrawableWrapper target = mDrawables[position];

            // A target still fading out from an earlier selection fades in again too.
            fadeIn(target, animate);
        }
    }

    /**
     * A diff outside the date items selects position 0, the calendar. With seven children, diff 5
     * gives position 8, which is invalid, so 0 is used.
     */
    public void updateSelection(int diff) {
        int position = getPosition(diff);

        if (!isValid(position)) {
            position = 0;
        }

        setSelection(position, true);
    }

    /**
     * Middle child by integer division: both 7 and 6 children give 3.
     */
    public int getCenter() {
        return getChildCount() / 2;
    }

    /**
     * Relies on mSelection already holding the new position, which setSelection sets before
     * calling it.
     */
    private void fadeIn(DrawableWrapper drawable, boolean animate) {
        getChildAt(mSelection).setSelected(true);

        if (!animate) {
            drawable.setAlpha(255);
        } else {
            create(drawable, 0, 255).start();
        }
    }

    /**
     * Must run while mSelection still holds the old position.
     */
    private void fadeOut(DrawableWrapper drawable, boolean animate) {
        getChildAt(mSelection).setSelected(false);

        if (!animate) {
            drawable.setAlpha(0);
        } else {
            create(drawable, 255, 0).start();
        }
    }

    /**
     * Animates alpha between the given values over the short animation time. Each frame writes
     * through the wrapper, so its alpha field follows the animation.
     */
    private ValueAnimator create(final DrawableWrapper drawable, int... values) {
        ValueAnimator animator = ValueAnimator.ofInt(values);
        animator.setDuration(mAnimationTime);
        animator.setInterpolator(mInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                drawable.setAlpha(value);
            }
        });

        return animator;
    }

    /**
     * Pairs a drawable with the last alpha written to it.
     */
    private static class DrawableWrapper {
        int alpha = 0;
        final Drawable drawable;

        private DrawableWrapper(Drawable drawable) {
            this.drawable = drawable;
        }

        private void setAlpha(int value) {
            drawable.setAlpha(value);
            alpha = value;
        }
    }
}
