/*
 * Horizontal bar inflated from view_comments_footer, holding a comment count text and a RateView.
 * Setters fill in one document's data, and reset clears it so the same view can be reused for
 * another document. The rate control is shown only by setFeedRate and hidden by hideRate and
 * reset.
 */
package ru.pelrorex.ui.views.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.util.FeedHelper;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.RateView;
import ru.pelrorex.util.callbacks.ICallback;
import ru.pelrorex.util.callbacks.rate.RateCallback;

/**
 * Bar under a document: the comment count (a tap opens the comments) and, for rated documents,
 * the rate control.
 */
public class CommentsFooter extends LinearLayout {

    private TextView commentsView;
    private RateView rateView;

    public CommentsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_comments_footer, this);
        commentsView = Views.find(this, R.id.comments_count);
        rateView = Views.find(this, R.id.comments_rate);
    }

    public void setCommentsCount(int count, boolean hot) {
        // The text is built by FeedHelper from the all-comments label, the count and the hot flag.
        commentsView.setText(FeedHelper.makeTextWithCommentCount(getContext(),
                getContext().getString(R.string.btn_all_comments), count, hot));
    }

    public void setShowCommentsCallback(ICallback<Void> callback) {
        // The callback receives null as its Void argument; each call replaces the previous click
        // listener.
        commentsView.setOnClickListener(v -> callback.handle(null));
    }

    public void setFeedRate(int rate) {
        rateView.setRate(rate);
        // Setting a rate is also what makes the rate control visible.
        ViewUtils.show(rateView);
    }

    public void setRateCallback(RateCallback callback) {
        rateView.setRateCallback(callback);
    }

    public void hideRate() {
        ViewUtils.hide(rateView);
    }

    /**
     * Clears what the previous document set.
     */
    public void reset() {
        commentsView.setText(null);
        // Removing the listener stops taps from reaching the previous document's callback.
        commentsView.setOnClickListener(null);
        hideRate();
    }
}
