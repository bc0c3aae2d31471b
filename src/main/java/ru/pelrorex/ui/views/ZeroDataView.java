/*
 * An empty-state panel with a message, an optional image and an optional action text. The image
 * and action start hidden and appear only after setImage or setAction, and clearAction hides the
 * action again. A tap on the action calls the callback with null, if one is set.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.callbacks.ICallback;

public class ZeroDataView extends FrameLayout {

    private ImageView image;
    private TextView message;
    private TextView action;
    /**
     * Read on each tap, so it can be set or replaced at any time. While it is null, taps do
     * nothing.
     */
    private ICallback<Void> onActionPressed;

    public ZeroDataView(Context context) {
        super(context);
        init(context);
    }

    public ZeroDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZeroDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        inflate(ctx, R.layout.view_zero_data, this);

        image = Views.find(this, R.id.image);
        action = Views.find(this, R.id.action);
        message = Views.find(this, R.id.message);

        action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionPressed != null) {
                    // The callback type is Void, so null is the only value passed.
                    onActionPressed.handle(null);
                }
            }
        });

        ViewUtils.hide(image);
        ViewUtils.hide(action);
    }

    public void setMessage(int resId) {
        message.setText(resId);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    /**
     * Each string is followed by a newline, the last one included, so two ids give
     * "first\nsecond\n". With no ids the message is set to empty text.
     */
    public void setMessage(int... ids) {
        StringBuilder builder = new StringBuilder();
        String br = "\n";
        for (int id : ids) {
            builder.append(getContext().getString(id));
            builder.append(br);
        }
        message.setText(builder.toString());
    }

    public void setAction(int actionResId) {
        action.setText(actionResId);
        ViewUtils.show(action);
    }

    public void clearAction() {
        action.setText(null);
        ViewUtils.hide(action);
    }

    public void setImage(int imageRes) {
        Drawable d = ContextCompat.getDrawable(getContext(), imageRes);
        image.setImageDrawable(d);
        ViewUtils.show(image);
    }

    public void setCallback(ICallback<Void> onActionPressed) {
        this.onActionPressed = onActionPressed;
    }

}
