/*
 * A square image view that darkens its lower two thirds with a vertical black gradient, from
 * transparent at one third of the height to alpha 138 at the bottom. The shader is rebuilt on
 * every size change and painted over the image after normal drawing.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class GalleryImageView extends SquaredImageView {
    private int[] colors;
    private float[] positions;
    private Paint paint;

    public GalleryImageView(Context context) {
        super(context);
        init();
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Alphas 0, 10, 48 and 138 sit at 0, 33%, 64% and 100% of the gradient's span.
        colors = new int[] {0, Color.argb(10, 0, 0, 0), Color.argb(48, 0, 0, 0), Color.argb(138, 0, 0, 0)};
        positions = new float[] {0, 0.33f, 0.64f, 1};
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        paint.setShader(buildGradient(h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // The rectangle starts where the gradient starts, at height/3; on a 300 px view it covers
        // 100 to 300.
        canvas.drawRect(0, height / 3, width, height, paint);
    }

    private Shader buildGradient(int height) {
        return new LinearGradient(0, height / 3, 0, height, colors, positions, Shader.TileMode.CLAMP);
    }
}
