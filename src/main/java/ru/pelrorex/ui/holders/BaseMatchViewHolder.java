/*
 * Binds a match list row from a MatchItem. It shows or hides the subscribe star and calendar icon
 * by match state, sets the status text and drives a ScoreDrawable, while subclasses add team names
 * and other views. Subclasses call bind(MatchItem) from their own bind; it ends in bindScore, and
 * subclasses may also call bindTeamNames. One SharedInfo can be given to many holders, so its
 * colors and its record of played score animations survive view recycling. Row, star and calendar
 * clicks reach MatchItemCallback with the adapter position.
 */
package ru.pelrorex.ui.holders;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.domain.model.Winner;
import ru.pelrorex.ui.builders.SubscribeAnimatorBuilder;
import ru.pelrorex.ui.graphics.ScoreDrawable;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.views.ScoreView;
import ru.pelrorex.ui.views.text.RichTextView;
import ru.pelrorex.util.DrawableUtils;
import ru.pelrorex.util.callbacks.match.MatchItemCallback;

public abstract class BaseMatchViewHolder extends ItemViewHolder implements View.OnClickListener {
    private static final int[] sActiveState = new int[] { android.R.attr.state_active };

    protected final MatchItemCallback callback;
    protected final SharedInfo sharedInfo;

    protected ImageView subscribeIcon;
    protected ImageView calendarIcon;
    protected TextView status;
    protected ScoreView score;

    /**
     * Star color animators are built lazily on first use and then reused for every later bind of
     * this holder, since both target subscribeIcon.
     */
    private Animator favAnimator;
    private Animator reverseFavAnimator;

    public BaseMatchViewHolder(View itemView, SharedInfo sharedInfo, MatchItemCallback callback) {
        super(itemView);
        this.sharedInfo = sharedInfo;
        this.callback = callback;

        subscribeIcon = findView(itemView, R.id.match_subscribe);
        calendarIcon = findView(itemView, R.id.match_calendar);
        status = findView(itemView, R.id.match_time);
        score = findView(itemView, R.id.match_score);

        // One listener serves the row and both icons, and onClick tells them apart by view
        // identity. The icons get the listener only when the layout contains them.
        itemView.setOnClickListener(this);
        if (calendarIcon != null) {
            calendarIcon.setOnClickListener(this);
        }
        if (subscribeIcon != null) {
            subscribeIcon.setOnClickListener(this);
        }
    }

    protected void bind(MatchItem item) {
        Match match = item.getMatch();
        // The star is offered only for matches that can still be followed: not ended, not
        // postponed and not inconsistent.
        boolean showStar = !match.isEnded() && !match.isPostponed() && !match.isInconsistent();
        subscribeIcon.setVisibility(showStar ? View.VISIBLE : View.GONE);
        if (showStar) {
            // The animate flag is consumed here, so a later rebind of the same item just sets the
            // final color instead of replaying the animation. For example, right after subscribing
            // isFavorite is true, so the default-to-active animator runs once.
            if (item.isAnimateStar()) {
                Animator animator = match.isFavorite()
                        ? getFavAnimator()
                        : getReverseFavAnimator();
                animator.start();
                item.setAnimateStar(false);
            } else {
                DrawableUtils.setColor(subscribeIcon.getDrawable(), match.isFavorite()
                        ? sharedInfo.activeStarColor
                        : sharedInfo.defaultStarColor);
            }
        }
        // The calendar is offered only before the start, with the same postponed and inconsistent
        // exclusions as the star.
        boolean showCalendar = !match.isStarted() && !match.isPostponed() && !match.isInconsistent();
        calendarIcon.setVisibility(showCalendar ? View.VISIBLE : View.GONE);
        if (showCalendar) {
            calendarIcon.setImageState(match.hasCalendarEvent()
                    ? sActiveState
                    : null, false);
        }

        status.setText(match.getStatusText());
        bindScore(match);
    }

    /**
     * Updates the score drawable and plays its intro animation at most once per match id across
     * all holders sharing the same SharedInfo. IndexPageMatchViewHolder overrides it.
     */
    protected void bindScore(Match match) {
        ScoreDrawable scoreDrawable = score.getDrawable();
        scoreDrawable.setProgress(match.getProgress());

        LongSparseArray<Boolean> scoreAnimated = sharedInfo.scoreAnimated;
        // A missing id reads as false. For example, match 42 bound for the first time starts the
        // animation and records 42 as true; when a recycled row binds match 42 again, the drawable
        // goes straight to its finished state.
        if (scoreAnimated.get(match.getId(), false)) {
            scoreDrawable.setFinished(true);
        } else {
            scoreDrawable.start();
            scoreAnimated.put(match.getId(), true);
        }

        // Before the start no score is shown, so a score left from a previously bound match must
        // be cleared.
        if (match.isStarted()) {
            scoreDrawable.setScore(match.getHomeTeam().getScore(),
                    match.getGuestTeam().getScore());
        } else {
            scoreDrawable.clearScore();
        }
    }

    /**
     * Sets both team names, giving the winner a medium font and coloring favorite teams. In
     * football matches won on penalties an asterisk marks the winner: "Home" becomes "Home*" when
     * the winner is HOME, and any other winner marks the guest name.
     */
    protected void bindTeamNames(Match match, RichTextView homeTeamView, RichTextView guestTeamView) {
        Match.Team homeTeam = match.getHomeTeam();
        Match.Team guestTeam = match.getGuestTeam();
        String homeName = homeTeam.getName();
        String guestName = guestTeam.getName();
        Winner winner = match.getWinner();
        if (Categories.isFootball(match.getCategoryId()) && match.isPenaltyWin()) {
            if (winner == Winner.HOME) {
                homeName += "*";
            } else {
                guestName += "*";
            }
        }

        bindTeamName(homeName, winner == Winner.HOME, homeTeam.isFavorite(), homeTeamView);
        bindTeamName(guestName, winner == Winner.GUEST, guestTeam.isFavorite(), guestTeamView);
    }

    private void bindTeamName(String name, boolean isWinner, boolean isFavorite,
                              RichTextView textView) {
        textView.setText(name);
        textView.setFontFamily(isWinner ? "sans-serif-medium" : null);
        textView.setTextColor(isFavorite ? sharedInfo.favoriteColor : sharedInfo.teamColor);
    }

    @Override
    public void onClick(final View v) {
        // NO_POSITION means the holder is not currently tied to an adapter item, for example after
        // removal or while awaiting layout, so the click is dropped.
        int pos = getAdapterPosition();
        if(pos == RecyclerView.NO_POSITION) {
            return;
        }

        Log.d("sportsru", "Match on click handled");
        if (callback != null) {
            if (v == itemView) {
                callback.onMatchClick(pos);
            } else if (v == subscribeIcon) {
                callback.onSubscribeButtonClick(pos);
            } else if (v == calendarIcon) {
                callback.onCalendarIconClick(pos);
            }
        }
    }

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

    /**
     * Colors are resolved once from a Context and handed to every holder of a list, so they are
     * not looked up per row, and all those holders share scoreAnimated.
     */
    public static class SharedInfo {
        public final int favoriteColor;
        public final int teamColor;
        public final int tournamentColor;
        public final int defaultStarColor;
        public final int activeStarColor;
        public final LongSparseArray<Boolean> scoreAnimated = new LongSparseArray<>();

        public SharedInfo(Context context) {
            this.favoriteColor = ContextCompat.getColor(context, R.color.team_favorite);
            this.teamColor = ContextCompat.getColor(context, R.color.text_black);
            this.tournamentColor = ContextCompat.getColor(context, R.color.text_gray);
            this.defaultStarColor = ContextCompat.getColor(context, R.color.star_grey);
            this.activeStarColor = ContextCompat.getColor(context, R.color.star_yellow);
        }
    }
}
