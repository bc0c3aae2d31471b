/*
 * Draws the rating directly on its own canvas. setRating stores the value and the bar colour, then
 * asks for a redraw. onDraw works out the bar length and text position from the view's current
 * size on every draw.
 */
package ru.pelrorex.ui.views.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tribuna.ua.R;

/**
 * MVP rating of a player in percent: a bar of that share of the width and the number after it;
 * the player the user chose is drawn in the accent colour.
 */
public class MvpRatingView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int choiceColor;
    private final int defaultColor;
    private int rating;

    public MvpRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        choiceColor = ContextCompat.getColor(context, R.color.accent);
        defaultColor = ContextCompat.getColor(context, R.color.text_gray);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_black));
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_secondary));
    }

    public void setRating(int rating, boolean userChoice) {
        this.rating = rating;
        // Only the bar changes colour. The text stays in the text colour set in the constructor.
        barPaint.setColor(userChoice ? choiceColor : defaultColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = rating + "%";
        float textWidth = textPaint.measureText(text);
        // The gap between the end of the bar and the text is half the view's height.
        float padding = getHeight() / 2f;
        // Example: width 300, height 20 and "50%" measuring 30 give a padding of 10 and a space of
        // 260. The bar is then 130 wide and the text starts at 140. Ratings above 100 fill the
        // whole space, while the text still shows the real number.
        float barWidth = Math.max(0, getWidth() - textWidth - padding) * Math.min(rating, 100) / 100f;
        canvas.drawRect(0, 0, barWidth, getHeight(), barPaint);
        // ascent is negative and descent positive, so this baseline centres the text's glyph box
        // vertically in the view.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, barWidth + padding, baseline, textPaint);
    }
}
