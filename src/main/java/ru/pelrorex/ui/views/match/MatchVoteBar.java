/*
 * Bound with the match and its state. bind shows either the button row or the dashboard bar. Taps
 * on the buttons are reported only once setCallback has been called. The dashboard drawable is the
 * bar's background. The first bind that shows the bar animates it from 0 to 1 and then marks it
 * finished; later binds only redraw it with the new counts. The animated flag belongs to this view
 * instance.
 */
package ru.pelrorex.ui.views.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.domain.model.MatchVotes;
import ru.pelrorex.domain.model.Vote;
import ru.pelrorex.ui.graphics.VoteDashboardDrawable;
import ru.pelrorex.ui.holders.MatchOnlineViewHolder;
import ru.pelrorex.ui.util.ViewCompat;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;

/**
 * Prediction of the match result. Before the kick-off and until the user votes it offers home,
 * draw and guest buttons (votes 1, 3 and 2); then it shows the shares of the votes, animated once.
 */
public class MatchVoteBar extends LinearLayout implements MatchOnlineViewHolder.Bindable, View.OnClickListener {

    /**
     * These codes are not in screen order: draw sits in the middle but is 3. They are what onVote
     * receives.
     */
    private static final int VOTE_HOME = 1;
    private static final int VOTE_GUEST = 2;
    private static final int VOTE_DRAW = 3;

    private Callback callback;
    private View buttons;
    private Button homeButton;
    private Button drawButton;
    private Button guestButton;
    private View bar;
    private VoteDashboardDrawable dashboard;
    private boolean animated;

    public MatchVoteBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        homeButton = Views.find(this, R.id.button_left);
        drawButton = Views.find(this, R.id.button);
        guestButton = Views.find(this, R.id.button_right);
        // The row container is taken as the home button's parent. All three buttons must share
        // that parent so that hiding it hides them all.
        buttons = (View) homeButton.getParent();
        bar = Views.find(this, R.id.bar);
        dashboard = new VoteDashboardDrawable(getContext());
        // As the bar's background, the dashboard can be redrawn with invalidateSelf without
        // touching the bar view.
        ViewCompat.setBackground(bar, dashboard);

        homeButton.setOnClickListener(this);
        drawButton.setOnClickListener(this);
        guestButton.setOnClickListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void bind(MatchOnline match, MatchOnlineState state) {
        Vote userVote = state.getUserVote();
        // Buttons show only while the user has no vote and the match has not started. After
        // kick-off the results show even without a vote.
        if (userVote == null && !match.isStarted()) {
            homeButton.setText(match.getHomeTeam().getName());
            guestButton.setText(match.getGuestTeam().getName());
            ViewUtils.showHide(buttons, bar);
        } else {
            MatchVotes votes = state.getVotes();
            dashboard.setVotes(votes.getHome(), votes.getDraw(), votes.getGuest(),
                    userVote != null ? userVote.getVote() : 0);
            ViewUtils.showHide(bar, buttons);
            // Only the first results bind animates. A later bind with new counts just redraws the
            // finished dashboard.
            if (!animated) {
                animated = true;
                animateDashboard();
            } else {
                dashboard.invalidateSelf();
            }
        }
    }

    private void animateDashboard() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        // Every frame hands the drawable the animated fraction, going from 0f to 1f over the
        // medium animation time.
        animator.addUpdateListener(animation -> dashboard.onAnimationFrame((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After setFinished the drawable is invalidated once more, so the final state is
                // drawn after the last frame.
                dashboard.setFinished(true);
                dashboard.invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // Only the three buttons use this listener, so any view other than home or guest
            // counts as a draw.
            callback.onVote(v == homeButton ? VOTE_HOME : v == guestButton ? VOTE_GUEST : VOTE_DRAW);
        }
    }

    public interface Callback {
        void onVote(int vote);
    }
}
