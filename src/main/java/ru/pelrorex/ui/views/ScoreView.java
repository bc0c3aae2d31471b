/*
 * Renders a score entirely through a ScoreDrawable set as the view's background. The constructor
 * copies colours, corner and dot radii, offsets, placeholder size and an optional array of text
 * sizes from the styled attributes into the drawable. Every size change is then forwarded to the
 * drawable. getDrawable exposes it so callers can make further changes.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.tribuna.ua.R;

import ru.pelrorex.ui.graphics.ScoreDrawable;
import ru.pelrorex.ui.util.ViewCompat;
import ru.pelrorex.util.ResourcesUtils;

public class ScoreView extends View {

    private ScoreDrawable scoreDrawable;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scoreDrawable = new ScoreDrawable();

        ViewCompat.setBackground(this, scoreDrawable);

        // The small style is the default for what the layout and its style leave unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, ru.pelrorex.R.styleable.ScoreView, defStyleAttr, R.style.ScoreViewSmall);
        // These colours (opaque white, black and blue) apply only when neither the layout nor the
        // styles set a value.
        scoreDrawable.setForegroundColor(ta.getColor(ru.pelrorex.R.styleable.ScoreView_scoreForegroundColor, 0xFFFFFFFF));
        scoreDrawable.setBackgroundColor(ta.getColor(ru.pelrorex.R.styleable.ScoreView_scoreBackgroundColor, 0xFF000000));
        scoreDrawable.setProgressColor(ta.getColor(ru.pelrorex.R.styleable.ScoreView_scoreProgressColor, 0xFF0000FF));
        scoreDrawable.setCornerRadius(ta.getDimension(ru.pelrorex.R.styleable.ScoreView_scoreCornerRadius, 0));
        // The attribute holds the dot diameter and is halved to a radius, so a 10 px size yields a
        // 5 px radius.
        scoreDrawable.setDotRadius(ta.getDimension(ru.pelrorex.R.styleable.ScoreView_scoreDotSize, 0) / 2);
        scoreDrawable.setDotParentOffset(ta.getDimension(ru.pelrorex.R.styleable.ScoreView_scoreDotParentOffset, 0));
        scoreDrawable.setPlaceholderSize(ta.getDimension(ru.pelrorex.R.styleable.ScoreView_scorePlaceholderWidth, 0),
                ta.getDimension(ru.pelrorex.R.styleable.ScoreView_scorePlaceholderHeight, 0));

        // -1 marks a missing reference. Only a resolved array is converted from dp to px and given
        // to the drawable, and that temporary TypedArray is recycled straight away.
        int arrayId = ta.getResourceId(ru.pelrorex.R.styleable.ScoreView_scoreTextSizes, -1);
        if (arrayId >= 0) {
            TypedArray textSizeArray = context.getResources().obtainTypedArray(arrayId);
            scoreDrawable.setTextSizes(ResourcesUtils.dpToPx(textSizeArray, 0));
            textSizeArray.recycle();
        }

        // Recycled last because every read above goes through ta.
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Gives the drawable the new size on each resize, including the first layout.
        scoreDrawable.setSize(w, h);
    }

    public ScoreDrawable getDrawable() {
        return scoreDrawable;
    }

}
