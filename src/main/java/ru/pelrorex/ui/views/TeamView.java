/*
 * A ViewGroup that places a team logo near one edge and centres a name below the logo. Its
 * children come from the inflated layout: onFinishInflate takes the first as the logo and the
 * second as the name. isRight and logoHorizontalMargin come from styled attributes. The
 * layout-params overrides make every child carry margins, which the casts in measuring and layout
 * rely on.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.views.text.RichTextView;

public class TeamView extends ViewGroup {

    private ImageView mLogoView;
    private RichTextView mNameView;
    private boolean mIsRight;
    private int mLogoHorizontalMargin;

    /**
     * Built in code, the view finds its children itself, as inflating it from XML would.
     */
    public TeamView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public TeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_games_favorite_team, this);

        TypedArray array = context.obtainStyledAttributes(attrs, ru.pelrorex.R.styleable.TeamView);
        mIsRight = array.getBoolean(ru.pelrorex.R.styleable.TeamView_isRight, false);
        mLogoHorizontalMargin = array.getDimensionPixelSize(ru.pelrorex.R.styleable.TeamView_logoHorizontalMargin, 0);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLogoView = (ImageView) getChildAt(0);
        mNameView = (RichTextView) getChildAt(1);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Presses on children show at once instead of being delayed as inside a scrolling
        // container.
        return false;
    }

    public ImageView getLogoView() {
        return mLogoView;
    }

    public RichTextView getNameView() {
        return mNameView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final View logoView = mLogoView;
        // Width is the logo width plus the margin on both sides, so a 40 px logo with an 8 px
        // margin gives 56 px. The name is measured at exactly that width, with unbounded height.
        measureChild(logoView, widthMeasureSpec, heightMeasureSpec);
        final MarginLayoutParams logoLp = (MarginLayoutParams) logoView.getLayoutParams();
        int width = logoView.getMeasuredWidth();
        int height = logoView.getMeasuredHeight() + logoLp.topMargin + logoLp.bottomMargin;

        final View nameView = mNameView;
        width += mLogoHorizontalMargin * 2;
        nameView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final MarginLayoutParams nameLp = (MarginLayoutParams) nameView.getLayoutParams();
        height += nameView.getMeasuredHeight() + nameLp.topMargin + nameLp.bottomMargin;

        // Merges the children's states so a too-small flag from either one reaches the parent. The
        // height bits are shifted into the height position.
        int childState = combineMeasuredStates(logoView.getMeasuredState(), nameView.getMeasuredState());
        width = resolveSizeAndState(width, widthMeasureSpec, childState);
        height = resolveSizeAndState(height, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;
        int parentHeight = b - t;
        final View logoView = mLogoView;
        final View nameView = mNameView;

        final MarginLayoutParams logoLP = (MarginLayoutParams) logoView.getLayoutParams();
        final int logoWidth = logoLP.width;
        final int logoHeight = logoLP.height;
        // Uses the layout-param width and height, not measured sizes. When isRight is set the logo
        // sits at the left margin, otherwise against the right edge. For example, in a 100 px view
        // with an 8 px margin and a 40 px logo, its left is 8 or 52.
        int logoLeft = mIsRight ? mLogoHorizontalMargin : (parentWidth - mLogoHorizontalMargin - logoWidth);
        logoView.layout(logoLeft, 0, logoLeft + logoWidth, logoHeight);

        final int logoCenterX = logoLeft + (logoWidth / 2);
        // The name is centred on the logo, with half its width set by the nearer edge. With the
        // centre at 72 in 100 px, the half width is min(72, 28) = 28, so the name spans 44 to 100.
        final int textWidth = Math.min(logoCenterX, parentWidth - logoCenterX);
        MarginLayoutParams textLP = (MarginLayoutParams) nameView.getLayoutParams();
        // Top is the name's top margin plus the logo width.
        nameView.layout(logoCenterX - textWidth, textLP.topMargin + logoWidth, logoCenterX + textWidth, parentHeight);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

}
