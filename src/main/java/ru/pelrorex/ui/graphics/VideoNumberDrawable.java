/*
 * Draws a number in white over an accent-coloured right triangle covering the top-left half of its
 * canvas. The text size, font and offsets are fixed at construction from resources.
 */
package ru.pelrorex.ui.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.tribuna.ua.R;

import ru.pelrorex.util.ResourcesUtils;
import ru.pelrorex.util.Typefaces;

public class VideoNumberDrawable extends Drawable {

    private final Paint paint;
    private final int bgColor;
    private final int fgColor;
    private final int dx;
    private final int dy;

    private Path path;
    private String number;

    public VideoNumberDrawable(Resources res) {
        this.bgColor = res.getColor(R.color.accent);
        this.fgColor = Color.WHITE;

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTypeface(Typefaces.getMedium());
        this.paint.setTextSize(res.getDimensionPixelSize(R.dimen.text_secondary));
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.dx = ResourcesUtils.dpToPx(res, 2f);
        Paint.FontMetricsInt metrics = this.paint.getFontMetricsInt();
        // Ascent is negative, so dy puts the baseline dx plus the full ascent below the top,
        // leaving a gap of dx above the glyphs; dx 4 and ascent -20 give dy 24.
        this.dy = dx - metrics.ascent;
    }

    public void setNumber(int number) {
        this.number = String.valueOf(number);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(bgColor);
        // The triangle runs through (0,0), (width,0) and (0,height) and is built once, from the
        // first canvas size, so later draws reuse that shape.
        if (path == null) {
            path = new Path();
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(0, canvas.getHeight());
        }
        canvas.drawPath(path, paint);
        paint.setColor(fgColor);
        // number is null until setNumber runs. With CENTER alignment the text centres at a quarter
        // of the width plus dx, under the wide top edge of the triangle.
        canvas.drawText(number, canvas.getWidth() / 4 + dx, dy, paint);
    }

    @Override public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override public int getOpacity() { return PixelFormat.UNKNOWN; }

    @Override
    public int getIntrinsicWidth() { return super.getIntrinsicWidth(); }
}
