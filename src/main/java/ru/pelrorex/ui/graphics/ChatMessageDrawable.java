/*
 * Draws a chat bubble as one filled path: a triangle at one top corner joined to a rounded
 * rectangle. The shape depends only on the bounds and on the values given to the Builder, so the
 * path is rebuilt in onBoundsChange and draw just fills it. Colour, corner radius and triangle
 * size are fixed at build time, and only alpha and the colour filter can change afterwards. A
 * Builder setter that is never called leaves its zero default, so an unset colour draws nothing
 * visible.
 */
package ru.pelrorex.ui.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Chat bubble: a rounded box with a triangle at its top corner, on the left side for others'
 * messages and on the right for own ones. The padding keeps the content off the triangle.
 */
public class ChatMessageDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept as a field and rebuilt only when the bounds change, so draw allocates nothing.
     */
    private final Path path = new Path();
    private final boolean left;
    private final float cornerRadius;
    private final int triangleWidth;
    private final int triangleHeight;

    private ChatMessageDrawable(Builder builder) {
        left = builder.left;
        cornerRadius = builder.cornerRadius;
        triangleWidth = builder.triangleWidth;
        triangleHeight = builder.triangleHeight;
        paint.setColor(builder.color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Without the reset, every bounds change would add a further triangle and box to the path.
        path.reset();
        RectF box = new RectF(bounds);
        if (left) {
            // For example, with bounds 0..200 and a triangle 10 wide and 12 high on the left, the
            // box spans 10..200 and the triangle has its corners at (0,0), (10,0) and (10,12).
            box.left += triangleWidth;
            path.moveTo(bounds.left, bounds.top);
            path.lineTo(box.left, bounds.top);
            path.lineTo(box.left, bounds.top + triangleHeight);
        } else {
            box.right -= triangleWidth;
            path.moveTo(bounds.right, bounds.top);
            path.lineTo(box.right, bounds.top);
            path.lineTo(box.right, bounds.top + triangleHeight);
        }
        // The triangle is closed as its own contour before the box is added, so the two shapes do
        // not join into one outline.
        path.close();
        // The box is added after the triangle and both are filled with the same paint; the corner
        // radius is used for both axes.
        path.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The padding equals the triangle width on the triangle's side only, so the content sits
        // inside the box.
        padding.set(left ? triangleWidth : 0, 0, left ? 0 : triangleWidth, 0);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the rounded corners and the area beside the triangle stay
        // clear.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        /**
         * Each Builder field keeps its zero default when its setter is not called.
         */
        private boolean left;
        private int color;
        private float cornerRadius;
        private int triangleWidth;
        private int triangleHeight;

        public Builder setLeft(boolean left) {
            this.left = left;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setTriangleWidth(int triangleWidth) {
            this.triangleWidth = triangleWidth;
            return this;
        }

        public Builder setTriangleHeight(int triangleHeight) {
            this.triangleHeight = triangleHeight;
            return this;
        }

        public ChatMessageDrawable build() {
            return new ChatMessageDrawable(this);
        }
    }
}
