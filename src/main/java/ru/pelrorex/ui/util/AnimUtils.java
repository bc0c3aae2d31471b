/*
 * Animates views with property animators: alpha fades, a vertical slide through the view's own
 * ViewPropertyAnimator, and height changes driven by a ValueAnimator that writes into the view's
 * LayoutParams. Height changes go through resize, which derives the duration from the pixel
 * distance converted to dp. Each animator built here ends in animate, which sets the duration,
 * attaches the optional listener and starts it. A collapsed view has a LayoutParams height of 0,
 * and an expanded one is left at WRAP_CONTENT so later content changes still size it.
 */
package ru.pelrorex.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class AnimUtils {

    public static void fadeIn(View view, long duration, Animator.AnimatorListener listener) {
        animate(ObjectAnimator.ofFloat(view, View.ALPHA, 1f), duration, listener);
    }

    public static void fadeOut(View view, long duration, Animator.AnimatorListener listener) {
        animate(ObjectAnimator.ofFloat(view, View.ALPHA, 0f), duration, listener);
    }

    /**
     * Slides the view up out of sight, or back down when it is out.
     */
    public static void slideInSlideOut(View view) {
        // A view resting at 0 moves up by its full height, and any other translation, even a
        // partial one, goes back to 0; a view not yet laid out has height 0 and so does not move.
        float target = view.getTranslationY() == 0 ? -view.getHeight() : 0;
        view.animate().translationY(target);
    }

    /**
     * Grows the view's height from what it has to its content's, msPerDp milliseconds for each dp;
     * the height is WRAP_CONTENT at the end.
     */
    public static void expand(final View view, int msPerDp, Animator.AnimatorListener listener) {
        // Measuring at the current width lets wrapping content report its real height; a view with
        // no width yet is measured unbounded.
        int widthSpec = view.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The unspecified height lets the measured height be the full content height, not the 0 a
        // collapsed view's LayoutParams hold.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        resize(view, view.getMeasuredHeight(), msPerDp, listener);
    }

    /**
     * Expands a collapsed view (height 0, as ViewUtils.collapseImmediately leaves it), else
     * collapses it.
     */
    public static void expandOrCollapse(View view, int msPerDp) {
        if (view.getLayoutParams().height == 0) {
            expand(view, msPerDp, null);
        } else {
            resize(view, 0, msPerDp, null);
        }
    }

    private static void resize(final View view, final int targetHeight, int msPerDp, Animator.AnimatorListener listener) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Starts from the drawn height, because params.height may be WRAP_CONTENT (-2) rather than
        // a pixel size.
        int startHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height into the same LayoutParams object the view holds,
                // then asks for a new layout pass so it takes effect.
                params.height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        // Only an expand hands the height back to WRAP_CONTENT; a collapse stays at 0 so
        // expandOrCollapse sees the view as collapsed next time.
        if (targetHeight > 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.requestLayout();
                }
            });
        }
        float density = view.getResources().getDisplayMetrics().density;
        // Example: 0 to 300 px at density 2.0 is 150 dp, and at msPerDp 2 that gives 300 ms; equal
        // start and target heights give 0 ms.
        animate(animator, (long) (Math.abs(targetHeight - startHeight) / density * msPerDp), listener);
    }

    private static void animate(Animator animator, long duration, Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        if (listener != null) {
            // The caller's listener is added after resize's own end listener, so on end it is
            // notified after the height is set to WRAP_CONTENT.
            animator.addListener(listener);
        }
        animator.start();
    }
}
