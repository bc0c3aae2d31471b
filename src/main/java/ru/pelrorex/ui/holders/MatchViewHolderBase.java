/*
 * Generic match-row holder for items derived from BaseMatchItem. The item itself decides whether
 * the subscribe star and calendar are shown, and bindData fills the time text and the score
 * drawable. Subclasses can use bindTeamNames for winner fonts and favorite colors. Row, star and
 * calendar clicks reach Callback with the adapter position. SharedInfo carries only the star
 * colors, and without it the star keeps its current color.
 */
package ru.pelrorex.ui.holders;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.Winner;
import ru.pelrorex.ui.builders.SubscribeAnimatorBuilder;
import ru.pelrorex.ui.graphics.ScoreDrawable;
import ru.pelrorex.ui.holders.base.BaseItemHolder;
import ru.pelrorex.ui.items.match.BaseMatchItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ScoreView;
import ru.pelrorex.ui.views.text.RichTextView;
import ru.pelrorex.util.DrawableUtils;

public abstract class MatchViewHolderBase<T extends BaseMatchItem> extends BaseItemHolder<T> implements View.OnClickListener {
    /**
     * Per-holder state set applied to the calendar icon when the item has a calendar event.
     */
    private int[] activeState = new int[] { android.R.attr.state_active };
    private final SharedInfo sharedInfo;
    private final Callback callback;
    private Animator favAnimator;
    private Animator reverseFavAnimator;

    protected ImageView subscribeIcon;
    protected ImageView calendarIcon;
    protected TextView time;
    protected ScoreView score;


    /**
     * Each holder reads the team colors from Resources itself, unlike the star colors kept in
     * SharedInfo.
     */
    protected int favoriteTeamColor;
    protected int defaultTeamColor;

    public MatchViewHolderBase(View itemView, SharedInfo sharedInfo, Callback callback) {
        super(itemView);
        this.sharedInfo = sharedInfo;
        this.callback = callback;
        subscribeIcon = Views.find(itemView, R.id.match_subscribe);
        calendarIcon = Views.find(itemView, R.id.match_calendar);
        time = Views.find(itemView, R.id.match_time);
        score = Views.find(itemView, R.id.match_score);

        Resources res = itemView.getResources();
        favoriteTeamColor = res.getColor(R.color.team_favorite);
        defaultTeamColor = res.getColor(R.color.text_black);

        itemView.setOnClickListener(this);
        // Both icons get the listener without null checks, so layouts using this class are
        // expected to contain both of them.
        calendarIcon.setOnClickListener(this);
        subscribeIcon.setOnClickListener(this);
    }

    @Override
    public void bindData(T item) {
        subscribeIcon.setVisibility(item.isShowSubscribeButton()
                ? View.VISIBLE : View.GONE);
        // With a null SharedInfo the star stays visible but keeps whatever color its drawable has.
        // The animators also need SharedInfo, so they are never built in that case.
        if (item.isShowSubscribeButton() && sharedInfo != null) {
            // The animate flag is cleared after one run, so a rebind shows the final color without
            // replaying the animation.
            if (item.isAnimateStar()) {
                Animator animator = item.isFavorite()
                        ? getFavAnimator()
                        : getReverseFavAnimator();
                animator.start();
                item.setAnimateStar(false);
            } else {
                DrawableUtils.setColor(subscribeIcon.getDrawable(), item.isFavorite()
                        ? sharedInfo.activeStarColor
                        : sharedInfo.defaultStarColor);
            }
        }
        calendarIcon.setVisibility(item.isShowCalendarButton()
                ? View.VISIBLE
                : View.GONE);
        if (item.isShowCalendarButton()) {
            calendarIcon.setImageState(item.hasCalendarEvent()
                    ? activeState
                    : null, false);
        }

        time.setText(item.getFormattedTime());
        bindScore(score, item);
    }

    /**
     * Unlike the BaseMatchViewHolder version, this starts no animation and keeps no per-match
     * record; it sets only the progress and the score.
     */
    protected void bindScore(ScoreView scoreView, BaseMatchItem item) {
        ScoreDrawable scoreDrawable = scoreView.getDrawable();
        scoreDrawable.setProgress(item.getProgress());

        if (item.isStarted()) {
            scoreDrawable.setScore(item.getHomeTeam().getScore(), item.getGuestTeam().getScore());
        } else {
            // Clearing keeps a recycled view from showing the score of an earlier started match.
            scoreDrawable.clearScore();
        }
    }

    /**
     * No penalty asterisk is added here. The winner's name gets the medium font and favorites get
     * the favorite color.
     */
    protected void bindTeamNames(RichTextView homeView, RichTextView guestView,
                                 BaseMatchItem item) {
        Winner winner = item.getWinner();

        BaseMatchItem.Team homeTeam = item.getHomeTeam();
        BaseMatchItem.Team guestTeam = item.getGuestTeam();

        bindTeamName(homeView, homeTeam,  winner == Winner.HOME);
        bindTeamName(guestView, guestTeam, winner == Winner.GUEST);
    }

    protected void bindTeamName(RichTextView textView, BaseMatchItem.Team team, boolean isWinner) {
        textView.setText(team.getName());
        textView.setFontFamily(isWinner ? "sans-serif-medium" : null);
        textView.setTextColor(team.isFavorite() ? favoriteTeamColor : defaultTeamColor);
    }

    @Override
    public void onClick(View v) {
        // The callback is checked before the position is read. NO_POSITION means the holder is not
        // tied to an item, so the click is dropped.
        if(callback != null) {
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION) {
                return;
            }

            if (v == itemView) {
                callback.onMatchClick(position);
            } else if (v == subscribeIcon) {
                callback.onSubscribeButtonClick(position);
            } else if (v == calendarIcon) {
                callback.onCalendarIconClick(position);
            }
        }
    }

    /**
     * Built lazily once per holder. The fav animator goes from the default to the active star
     * color, and the reverse one goes the other way.
     */
    private Animator getFavAnimator() {
        if (favAnimator == null) {
            favAnimator = SubscribeAnimatorBuilder.build(subscribeIcon,
                    sharedInfo.defaultStarColor,
                    sharedInfo.activeStarColor);
        }
        return favAnimator;
    }

    private Animator getReverseFavAnimator() {
        if (reverseFavAnimator == null) {
            reverseFavAnimator = SubscribeAnimatorBuilder.build(subscribeIcon,
                    sharedInfo.activeStarColor,
                    sharedInfo.defaultStarColor);
        }
        return reverseFavAnimator;
    }

    public interface Callback {
        void onMatchClick(int position);

        void onSubscribeButtonClick(int position);

        void onCalendarIconClick(int position);
    }

    /**
     * Built once from a Context and shared between holders.
     */
    public static class SharedInfo {
        public final int defaultStarColor;
        public final int activeStarColor;

        public SharedInfo(Context context) {
            this.defaultStarColor = ContextCompat.getColor(context, R.color.star_grey);
            this.activeStarColor = ContextCompat.getColor(context, R.color.star_yellow);
        }
    }
}
