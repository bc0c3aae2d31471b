/*
 * Feed row for one user comment. bindData fills the author, time, body, rating balls, circular
 * avatar, rating view and an optional quoted parent comment. It also wires the reply action to the
 * reply callback and the rating view to the rate callback. The comment's rate then picks how the
 * body looks: from -4 to -6 the text is faded, and at -7 or below the frame is collapsed behind a
 * tap-to-expand label. Since the holder is recycled, each bind resets what an earlier comment left
 * behind.
 */
package ru.pelrorex.ui.holders.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.tribuna.ua.R;

import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.items.CommentItem;
import ru.pelrorex.ui.util.AnimUtils;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.util.text.LinkSelectableMovementMethod;
import ru.pelrorex.ui.views.RateView;
import ru.pelrorex.util.callbacks.ICallback;
import ru.pelrorex.util.callbacks.rate.RateCallback;

public class CommentHolder extends BaseItemHolder<CommentItem> {

    private TextView time;
    private TextView body;
    private TextView userName;
    private TextView actionReply;
    private View frame;
    private RateView rateView;
    private LinearLayout balls;
    private ImageView userAvatar;

    /**
     * True while the frame is collapsed for a rate of -7 or below, so the next bind knows to undo
     * it.
     */
    private boolean hiddenAsNegative;

    private View parentComment;
    private TextView expandActionView;

    private RateCallback rateCallback;

    /**
     * Called with the bound comment when the reply action is tapped.
     */
    private ICallback<CommentItem> replyCallback;

    private TextView replyText;
    private View replyFrame;
    private TextView replyHeader;

    public CommentHolder(View v, @NonNull ICallback<CommentItem> onReply, RateCallback onRate) {
        super(v);

        time = Views.find(v, R.id.time);
        frame = Views.find(v, R.id.frame);
        rateView = Views.find(v, R.id.rate);
        balls = Views.find(v, R.id.user_balls);
        body = Views.find(v, R.id.comment_body);
        actionReply = Views.find(v, R.id.reply);
        userName = Views.find(v, R.id.user_name);
        userAvatar = Views.find(v, R.id.user_avatar);
        parentComment = Views.find(v, R.id.parent_comment);
        expandActionView = Views.find(v, R.id.expand_hidden);
        // The quote views live inside the parent comment container, so they are looked up there.
        replyText = Views.find(parentComment, R.id.reply_text);
        replyFrame = Views.find(parentComment, R.id.reply_frame);
        replyHeader = Views.find(parentComment, R.id.reply_header);

        rateCallback = onRate;
        replyCallback = onReply;
    }

    @Override
    public void bindData(@NonNull CommentItem item) {
        time.setText(item.getTime());
        body.setText(item.getCommentBody());

        userName.setText(item.getUserName());
        userName.requestLayout();

        body.setMovementMethod(LinkSelectableMovementMethod.getInstance());

        final Context ctx = itemView.getContext();

        // Selects the first getBallsCount children and clears the rest. With 5 ball views and a
        // count of 3, balls 0 to 2 are selected; a count above the child count selects them all.
        for (int i = 0; i < balls.getChildCount(); i++) {
            View ball = balls.getChildAt(i);

            if (i < item.getBallsCount()) ball.setSelected(true);
            else ball.setSelected(false);
        }

        // The listener is replaced on each bind so it captures the comment now shown.
        actionReply.setOnClickListener(view -> replyCallback.handle(item));

        // Loads the avatar as a centre-cropped bitmap and shows it through a circular drawable,
        // with the default avatar while loading.
        Glide.with(ctx)
                .load(item.getUserAvatar())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ic_avatar_default)
                .into(new BitmapImageViewTarget(userAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable rounded =
                                RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                        rounded.setCircular(true);
                        userAvatar.setImageDrawable(rounded);
                    }
                });

        // Without a parent comment the quote block is hidden, so a recycled row shows no earlier
        // quote.
        if (item.hasParentComment()) bindParentComment(item.getParentCommentTitle(), item.getParentCommentBody());
        else ViewUtils.hide(parentComment);

        int rate = item.getRate();

        rateView.setRate(rate);
        rateView.setRateCallback(rateCallback);
        rateView.setCommentId(item.getId());

        // Rates -4, -5 and -6 fade the body. Every other rate, -7 and below included, resets it to
        // black, which a recycled row needs after a faded bind.
        if (rate <= -4 && rate > -7) {
            body.setTextColor(ContextCompat.getColor(ctx, R.color.comment_fade_text));
        } else {
            body.setTextColor(ContextCompat.getColor(ctx, R.color.text_black));
        }

        // The hidden flag tracks whether this recycled view was collapsed, so a later bind with a
        // higher rate, a faded one included, restores the frame.
        if (rate <= -7) {
            bindHiddenComment(item.getExpandHiddenComment());
            hiddenAsNegative = true;
        } else if (hiddenAsNegative) {
            hiddenAsNegative = false;
            unbindHiddenComment();
        }
    }

    private void bindParentComment(@NonNull CharSequence title, @NonNull CharSequence body) {
        ViewUtils.show(parentComment);
        // The reply frame starts collapsed on each bind; tapping the header expands or collapses
        // it.
        ViewUtils.collapseImmediately(replyFrame);
        replyText.setText(body);
        replyHeader.setText(title);
        replyHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer frame must wrap its content so the expanding reply frame can grow it.
                frame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                AnimUtils.expandOrCollapse(replyFrame, 1);
            }
        });
    }

    private void bindHiddenComment(@NonNull CharSequence hiddenText) {
        // Collapses the whole comment at once and shows the label in its place. Alpha goes back to
        // 1 because an earlier expand on this view faded the label out.
        ViewUtils.collapseImmediately(frame);
        ViewUtils.show(expandActionView);
        expandActionView.setText(hiddenText);
        expandActionView.setAlpha(1f);
        expandActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the label over 100 ms, then hides it and expands the frame back.
                AnimUtils.fadeOut(expandActionView, 100, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewUtils.hide(expandActionView);
                        AnimUtils.expand(frame, 1, null);
                    }
                });
            }
        });
    }

    /**
     * Runs only when the previous bind hid the comment.
     */
    private void unbindHiddenComment() {
        ViewUtils.hide(expandActionView);
        // Restores WRAP_CONTENT on the frame that collapsing shrank.
        frame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
