/*
 * A stub view that also looks up an optional fact text in its inflated layout and fills it on
 * request.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.Views;

/**
 * Вью для информирования об отсутствии данных.
 */
public class ZeroView extends StubView {

    private TextView mFactView;

    public ZeroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZeroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(TypedArray array) {
        super.initViews(array);
        // Runs during the StubView constructor. mFactView has no initializer, so this value is
        // kept, and setFact skips the text when it is null.
        mFactView = Views.find(this, R.id.stub_view_fact);
    }

    public void setFact(String fact) {
        if (mFactView != null) {
            mFactView.setText(fact);
        }
    }

}
