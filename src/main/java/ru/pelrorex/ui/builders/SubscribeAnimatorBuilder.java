/*
 * Builds a 300 ms animator set that recolours a star icon and pops its scale at the same time. The
 * set is returned without being started, so the caller must start it.
 */
package ru.pelrorex.ui.builders;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import ru.pelrorex.util.DrawableUtils;

/**
 * The subscribe star's animation: its colour goes from one to the other while it pops up and back.
 */
public class SubscribeAnimatorBuilder {

    private static final long DURATION = 300L;

    public static Animator build(final ImageView icon, int fromColor, int toColor) {
        // ArgbEvaluator blends each colour channel separately, so the colour passes smoothly from
        // fromColor to toColor.
        ValueAnimator color = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        color.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame tints whatever drawable the icon holds at that moment.
                DrawableUtils.setColor(icon.getDrawable(), (Integer) animation.getAnimatedValue());
            }
        });

        AnimatorSet set = new AnimatorSet();
        // Both scale keyframe lists run 1, 1.4, 1, so the icon grows to 1.4 times its size at the
        // midpoint, about 150 ms in, and ends at its normal size.
        set.playTogether(color,
                ObjectAnimator.ofFloat(icon, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(icon, "scaleY", 1f, 1.4f, 1f));
        // The set's duration is applied to all three children, so they start and end together.
        set.setDuration(DURATION);
        return set;
    }
}
