/*
 * Draws a score badge: a rounded background, then either the text (a score or a start time) or two
 * placeholder dashes, and, for a match in play, a progress line around the box with a dot at its
 * tip. The setters only store values and invalidate, and draw works everything else out from them.
 * setSize builds the outline path from the corner radius and the dot offset, so those must be set
 * before it. The progress line covers progress percent of the outline times completion. start()
 * animates completion from 0 to 1, and setFinished(true) jumps it to 1.
 */
package ru.pelrorex.ui.graphics;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Score badge: a rounded box with the score, the kick-off time or, with neither, two placeholder
 * dashes. The share of the match played (progress, in percent) is drawn as a line around the box,
 * ending in a dot; start() animates it in, setFinished(true) shows it complete.
 */
public class ScoreDrawable extends Drawable {

    /**
     * Length of the progress animation in milliseconds.
     */
    private static final long ANIMATION_DURATION = 800;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path outline = new Path();
    private final Path progressPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Reused on each draw to receive the dot's x and y from PathMeasure, so drawing allocates
     * nothing.
     */
    private final float[] dotPosition = new float[2];

    private float cornerRadius;
    private float dotRadius;
    private float dotParentOffset;
    private float placeholderWidth;
    private float placeholderHeight;
    private float[] textSizes;

    private String text;
    private int progress;
    /**
     * Starts at 1, so without start() the progress line is drawn at full length right away.
     */
    private float completion = 1f;
    private ValueAnimator animator;

    public ScoreDrawable() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setForegroundColor(int color) {
        textPaint.setColor(color);
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    public void setProgressColor(int color) {
        // Takes effect on the next draw.
        progressPaint.setColor(color);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setDotRadius(float dotRadius) {
        this.dotRadius = dotRadius;
        // The progress line is drawn with a stroke as wide as the dot's radius.
        progressPaint.setStrokeWidth(dotRadius);
    }

    public void setDotParentOffset(float dotParentOffset) {
        this.dotParentOffset = dotParentOffset;
    }

    public void setPlaceholderSize(float width, float height) {
        this.placeholderWidth = width;
        this.placeholderHeight = height;
    }

    /**
     * Text sizes by text length: the first for three characters ("1:0"), the next for four, ...
     */
    public void setTextSizes(float[] textSizes) {
        this.textSizes = textSizes;
    }

    /**
     * The outline is built here from the current corner radius and dot offset, so changing those
     * later has no effect until setSize runs again.
     */
    public void setSize(int width, int height) {
        box.set(0, 0, width, height);
        RectF track = new RectF(box);
        // The progress track runs dotParentOffset inside the badge edge, which keeps the line and
        // the dot within the badge.
        track.inset(dotParentOffset, dotParentOffset);
        outline.reset();
        outline.addRoundRect(track, cornerRadius, cornerRadius, Path.Direction.CW);
        invalidateSelf();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public void setScore(int home, int guest) {
        // For example, setScore(2, 1) gives "2:1", three characters, which uses the first text
        // size.
        text = home + ":" + guest;
        invalidateSelf();
    }

    public void setStartTime(String hours, String minutes) {
        text = hours + ":" + minutes;
        invalidateSelf();
    }

    public void clearScore() {
        text = null;
        invalidateSelf();
    }

    /**
     * Plays the progress line in from nothing.
     */
    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Each start() replaces any running animation, so the line always grows again from zero.
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            // Each animation frame sets completion and invalidates, so the line grows across
            // redraws.
            completion = (Float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    public void setFinished(boolean finished) {
        if (finished) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            // Setting false does nothing; only true stops the animation and shows the full line.
            completion = 1f;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // If setSize was never called, the box falls back to the bounds; the outline then stays
        // empty, so no progress line is drawn.
        if (box.isEmpty()) {
            box.set(getBounds());
        }
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, backgroundPaint);

        float centerX = box.centerX();
        float centerY = box.centerY();
        if (text != null) {
            textPaint.setTextSize(textSize());
            // The ascent is negative, so this centres the text vertically. With ascent -30 and
            // descent 8, the baseline is centerY + 11.
            float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, centerX, baseline, textPaint);
        } else {
            // The dashes are centred a sixth of the box width to each side of the middle; in a box
            // 60 wide they are centred at x = 20 and x = 40.
            float offset = box.width() / 6;
            float halfWidth = placeholderWidth / 2;
            float halfHeight = placeholderHeight / 2;
            canvas.drawRect(centerX - offset - halfWidth, centerY - halfHeight, centerX - offset + halfWidth, centerY + halfHeight, textPaint);
            canvas.drawRect(centerX + offset - halfWidth, centerY - halfHeight, centerX + offset + halfWidth, centerY + halfHeight, textPaint);
        }

        // The line is drawn only for progress strictly between 0 and 100, so 0 and 100 show the
        // plain badge.
        if (progress > 0 && progress < 100 && !outline.isEmpty()) {
            pathMeasure.setPath(outline, true);
            float length = pathMeasure.getLength() * progress / 100f * completion;
            progressPath.reset();
            // The segment starts at distance 0 of the outline, where the round rect's contour
            // begins.
            pathMeasure.getSegment(0, length, progressPath, true);
            canvas.drawPath(progressPath, progressPaint);
            pathMeasure.getPosTan(length, dotPosition, null);
            // The dot is filled, then the paint goes back to stroke for the next frame's line.
            progressPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(dotPosition[0], dotPosition[1], dotRadius, progressPaint);
            progressPaint.setStyle(Paint.Style.STROKE);
        }
    }

    private float textSize() {
        if (textSizes == null || textSizes.length == 0) {
            return box.height() / 2;
        }
        // The index is the text length minus 3, clamped to the array: "1:0" gives 0 and "10:2"
        // gives 1; with two sizes, "10:10" is clamped to 1.
        int index = Math.max(0, Math.min(text.length() - 3, textSizes.length - 1));
        return textSizes[index];
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
