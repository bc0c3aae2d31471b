/*
 * Row inflated from layout that only holds its three TextViews. Callers fill them through the
 * getters. The fields are found by id in onFinishInflate and stay null until inflation has
 * finished.
 */
package ru.pelrorex.ui.views.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.Views;

/**
 * Row of the match stats: home value, stat name, guest value.
 */
public class MatchStatView extends LinearLayout {

    private TextView leftText;
    private TextView nameText;
    private TextView rightText;

    public MatchStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftText = Views.find(this, R.id.text1);
        nameText = Views.find(this, R.id.name);
        rightText = Views.find(this, R.id.text2);
    }

    /**
     * Returns the view itself, so callers set its text and style directly. The getters return null
     * if called before onFinishInflate.
     */
    public TextView getLeftText() {
        return leftText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getRightText() {
        return rightText;
    }
}
