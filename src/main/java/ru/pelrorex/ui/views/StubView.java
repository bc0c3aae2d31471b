/*
 * Takes its content layout and texts from XML attributes. init inflates the layout named by
 * stubLayout, or a default one, then passes the same TypedArray to initViews before recycling it,
 * so overrides of initViews can read it too. The message and button are hidden when their text
 * attributes are absent. A button click reaches the Callback only if one is set.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelrorex.R;
import ru.pelrorex.ui.util.Views;

/**
 * Вью-заглушка
 */
public class StubView extends RelativeLayout {

    /**
     * Notified when the stub button is clicked.
     */
    public interface Callback {
        void onButtonClick();
    }

    private Callback callback;

    public StubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER_HORIZONTAL);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StubView);
        // Any layout given here must contain the stub_view ids that initViews looks up.
        int layoutResId = array.getResourceId(R.styleable.StubView_stubLayout, com.tribuna.ua.R.layout.include_stub_view_default);

        LayoutInflater.from(context).inflate(layoutResId, this, true);

        // Runs during the StubView constructor, so a subclass override runs before that subclass's
        // own field initializers.
        initViews(array);

        array.recycle();
    }

    protected void initViews(TypedArray array) {
        ImageView iconView = Views.find(this, com.tribuna.ua.R.id.stub_view_icon);
        Drawable icon = array.getDrawable(R.styleable.StubView_stubIcon);
        iconView.setImageDrawable(icon);

        TextView titleView = Views.find(this, com.tribuna.ua.R.id.stub_view_title);
        CharSequence title = array.getText(R.styleable.StubView_stubTitle);
        titleView.setText(title);

        TextView messageView = Views.find(this, com.tribuna.ua.R.id.stub_view_message);
        CharSequence message = array.getText(R.styleable.StubView_stubMessage);
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(GONE);
        }

        Button button = Views.find(this, com.tribuna.ua.R.id.stub_view_button);
        CharSequence buttonText = array.getText(R.styleable.StubView_stubButtonText);
        if (buttonText != null) {
            button.setText(buttonText);
            button.setOnClickListener(clickListener);
        } else {
            button.setVisibility(GONE);
        }
    }

    /**
     * Reads the field at click time, so setCallback may come after inflation. The null check
     * covers clicks that come before it.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.onButtonClick();
            }
        }
    };

}
