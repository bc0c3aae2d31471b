/*
 * Shows one subscription offer: it inflates a layout with an icon, price, period and button, and
 * offers chainable setters so a caller can fill it in one expression. Every constructor runs init,
 * so the child views are found before any setter is used.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.text.RichTextView;
import ru.pelrorex.util.callbacks.ICallback;

public class BuySubscriptionPane extends LinearLayout {
    private ImageView icon;
    private RichTextView price;
    private TextView period;
    private RichButton button;

    public BuySubscriptionPane(Context context) {
        super(context);
        init(context);
    }

    public BuySubscriptionPane(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BuySubscriptionPane(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into the pane itself, so the looked-up views are its own children.
     */
    private void init(Context ctx) {
        inflate(ctx, R.layout.view_buy_subscription_pane, this);

        icon = Views.find(this, R.id.icon);
        price = Views.find(this, R.id.price);
        period = Views.find(this, R.id.period);
        button = Views.find(this, R.id.button);
    }

    public BuySubscriptionPane withIcon(int res) {
        icon.setImageResource(res);
        return this;
    }

    public BuySubscriptionPane withPeriod(int res) {
        period.setText(res);
        return this;
    }

    public BuySubscriptionPane withPrice(String priceStr) {
        price.setText(priceStr);
        return this;
    }

    /**
     * The click passes null as the Void argument; calling withCallback again replaces the earlier
     * listener.
     */
    public BuySubscriptionPane withCallback(final ICallback<Void> onButtonPressed) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonPressed.handle(null);
            }
        });

        return this;
    }
}
