/*
 * Drawable that fills a strip height pixels tall along the bottom of its bounds in one paint
 * colour. Builder collects height, colour and alpha before construction; alpha defaults to 255,
 * fully opaque, while height and colour default to 0.
 */
package ru.pelrorex.ui.views.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Indicator of a selected tab: a bar of the given height along the bottom; its alpha fades it.
 */
public class SelectedTabDrawable extends Drawable {

    private final Paint paint = new Paint();
    private final int height;

    private SelectedTabDrawable(int height, int color, int alpha) {
        this.height = height;
        paint.setColor(color);
        // Alpha is applied after the colour because setColor replaces the paint's alpha with the
        // colour's own alpha channel.
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A height of 0 gives an empty rectangle, so nothing is drawn.
        canvas.drawRect(bounds.left, bounds.bottom - height, bounds.right, bounds.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // invalidateSelf asks the drawable's callback, usually its view, to redraw with the new
        // value.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha, since the bar covers only part of its
        // bounds.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int height;
        private int color;
        private int alpha = 255;

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public SelectedTabDrawable build() {
            return new SelectedTabDrawable(height, color, alpha);
        }
    }
}
