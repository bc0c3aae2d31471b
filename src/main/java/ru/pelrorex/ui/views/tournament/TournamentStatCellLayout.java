/*
 * Lays out a fixed set of stat cells, each a text view with an optional icon. Every view is
 * centered vertically. Each text's horizontal center sits a per-child offset away from the right
 * edge, and its icon sits just to the left of the text. onFinishInflate collects the views by id,
 * onMeasure sizes the children and the container, and onLayout places them using the LayoutParams
 * that generateLayoutParams builds from XML attributes. The layout must be inflated from XML
 * before it is laid out, because the view arrays are only filled there.
 */
package ru.pelrorex.ui.views.tournament;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.Views;

public class TournamentStatCellLayout extends ViewGroup {

    private TextView[] textViews;
    private ImageView[] iconViews;

    /**
     * The two arrays are parallel: index i of each belongs to the same cell. ICON_IDS must be at
     * least as long as CELL_IDS, because the lookup loop indexes both with CELL_IDS.length.
     */
    public static final int[] CELL_IDS = { R.id.column0, R.id.column1 };
    public static final int[] ICON_IDS = { R.id.icon_column0, R.id.icon_column1 };

    public TournamentStatCellLayout(Context context) {
        super(context);
    }

    public TournamentStatCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TournamentStatCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView[] getCells() {
        return textViews;
    }

    public ImageView[] getIcons() {
        return iconViews;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final int count = CELL_IDS.length;

        textViews = new TextView[count];
        iconViews = new ImageView[count];

        // These lookups run once, after inflation. getCells and getIcons return these arrays, and
        // they are null until this method has run.
        for (int i = 0; i < count; ++i) {
            textViews[i] = Views.find(this, CELL_IDS[i]);
            iconViews[i] = Views.find(this, ICON_IDS[i]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        int childHeight = 0;

        for (int i = 0; i < count; ++i) {
            final View v = getChildAt(i);
            // Each child is measured against the parent's own specs and its own layout params, and
            // margins are not counted. The tallest result is kept for the UNSPECIFIED case below.
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
            childHeight = Math.max(childHeight, v.getMeasuredHeight());
        }

        // Gives the size from the layout params when it is exact, otherwise the spec size, so
        // WRAP_CONTENT takes all the space offered; with no height offered (UNSPECIFIED) the
        // tallest child sets it.
        ViewGroup.LayoutParams params = getLayoutParams();

        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only an explicit pixel size
        // passes the >= 0 test.
        int width = params.width >= 0 ? params.width : MeasureSpec.getSize(widthMeasureSpec);
        int height = params.height >= 0 ? params.height
                : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? childHeight
                : MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;

        final int count = textViews.length;

        for (int i = 0; i < count; ++i) {
            final TextView v = textViews[i];
            // The cast holds for children inflated from XML, because generateLayoutParams gives
            // them this class's LayoutParams.
            final LayoutParams params = (LayoutParams) v.getLayoutParams();
            final int vw = v.getMeasuredWidth();
            final int vh = v.getMeasuredHeight();

            // The text's center lands centerRightOffset pixels from the right edge. For example,
            // with width 300, offset 40 and text width 60, left = 300 - 40 - 30 = 230, so the text
            // spans 230 to 290 with its center at 260.
            int left = width - params.getCenterRightOffset() - vw / 2;
            int top = (height - vh) / 2;

            v.layout(left, top, left + vw, top + vh);

            final ImageView iv = iconViews[i];

            // Cells without an icon view are skipped, so the text is placed alone.
            if (iv != null) {
                LayoutParams iconParams = (LayoutParams) iv.getLayoutParams();

                int iw = iv.getMeasuredWidth();
                int ih = iv.getMeasuredHeight();
                // The icon's right edge stops rightMargin pixels before the text. Continuing the
                // example, with rightMargin 8 and icon width 20, iLeft = 230 - 8 - 20 = 202.
                int iLeft = left - iconParams.rightMargin - iw;
                int iTop = (height - ih) / 2;

                iv.layout(iLeft, iTop, iLeft + iw, iTop + ih);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Adds the layout_centerRightOffset attribute, read as a pixel offset. The default of 0 puts
     * the child's center exactly on the right edge.
     */
    public static class LayoutParams extends MarginLayoutParams {

        private int centerRightOffset;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            final TypedArray a = c.obtainStyledAttributes(attrs, ru.pelrorex.R.styleable.TournamentStatCellLayout_Layout);

            centerRightOffset = a.getDimensionPixelOffset(ru.pelrorex.R.styleable.TournamentStatCellLayout_Layout_layout_centerRightOffset, 0);

            a.recycle();
        }

        public int getCenterRightOffset() {
            return centerRightOffset;
        }

    }

}
