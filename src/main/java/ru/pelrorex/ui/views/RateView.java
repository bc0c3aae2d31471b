/*
 * Shows a comment's rating with plus and minus buttons. A click switches the view state, then
 * passes the comment id and one shared completion callback to the RateCallback. On success the
 * completion callback shows the new value, and on either outcome it switches the state back.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.callbacks.rate.RateCallback;
import ru.pelrorex.util.callbacks.rate.RateCompletionCallback;

public class RateView extends LinearLayout {

    private ImageView plus;
    private ImageView minus;
    private TextView counter;
    private ProgressBar progress;

    /**
     * Read when a button is clicked, not when the callback is set, so it must be set before the
     * user taps. It defaults to 0.
     */
    private long commentId;

    public RateView(Context context) {
        super(context);
        init(context);
    }

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        View v = inflate(ctx, R.layout.view_rate, this);

        plus = Views.find(v, R.id.rate_plus);
        minus = Views.find(v, R.id.rate_minus);
        counter = Views.find(v, R.id.rate_value);
        progress = Views.find(v, R.id.rate_progress);
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setRate(int value) {
        // RateHelper builds the styled text for the counter from the raw value.
        CharSequence spannableRate = RateHelper.spannableRate(getContext(), value, false);
        counter.setText(spannableRate);
    }

    public void setRateCallback(final RateCallback callback) {
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters the waiting state before the request starts. completionCallback leaves it
                // again.
                ViewUtils.showHide(progress, counter);
                callback.onPlusClicked(commentId, completionCallback);
            }
        });
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.showHide(progress, counter);
                callback.onMinusClicked(commentId, completionCallback);
            }
        });
    }

    /**
     * One instance serves both buttons. On error setRate is not called, so the previous value
     * stays, but the counter state is restored in both outcomes.
     */
    private final RateCompletionCallback completionCallback = new RateCompletionCallback() {
        @Override
        public void onSuccess(int newValue) {
            setRate(newValue);
            ViewUtils.showHide(counter, progress);
        }

        @Override
        public void onError() {
            ViewUtils.showHide(counter, progress);
        }
    };

}
