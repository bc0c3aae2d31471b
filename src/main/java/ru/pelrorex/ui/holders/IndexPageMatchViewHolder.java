/*
 * Binds a compact match row showing "Home — Guest", the tournament name and a score badge. It
 * skips the base bind(MatchItem), so star, calendar and status are left untouched. It overrides
 * bindScore to color the badge and to show the start time before the match begins. Clicks from any
 * view report the position fixed at construction.
 */
package ru.pelrorex.ui.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.view.View;

import com.tribuna.ua.R;

import ru.pelrorex.domain.model.Match;
import ru.pelrorex.domain.model.Winner;
import ru.pelrorex.ui.graphics.ScoreDrawable;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.util.DateTimeUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.text.RichTextView;
import ru.pelrorex.util.callbacks.match.MatchItemCallback;

public class IndexPageMatchViewHolder extends BaseMatchViewHolder {
    private RichTextView teams;
    private RichTextView tournament;

    private int startedForeground;
    private int startedBackground;
    private int unstartedForeground;
    private int unstartedBackground;

    /**
     * The creator supplies this position, which is not read from the adapter, and onClick always
     * reports this value.
     */
    private int position;

    public IndexPageMatchViewHolder(View itemView, SharedInfo sharedInfo, MatchItemCallback
            callback, int position) {
        super(itemView, sharedInfo, callback);
        this.position = position;
        teams = Views.find(itemView, R.id.teams);
        tournament = Views.find(itemView, R.id.tournament);

        Context context = itemView.getContext();
        startedBackground = ContextCompat.getColor(context , R.color.score_bg);
        startedForeground = ContextCompat.getColor(context , R.color.score_text);
        unstartedBackground = ContextCompat.getColor(context , R.color.score_bg_index_page_unstarted);
        unstartedForeground = ContextCompat.getColor(context , R.color.score_text_index_page_unstarted);
    }

    @Override
    public void bind(Item item) {
        MatchItem matchItem = (MatchItem) item;
        Match match = matchItem.getMatch();
        String homeName = match.getHomeTeam().getName();
        String guestName = match.getGuestTeam().getName();
        Winner winner = match.getWinner();
        // Unlike the base bindTeamNames, the asterisk is added for penalty wins in any sport, and
        // a winner other than HOME marks the guest.
        if (match.isPenaltyWin()) {
            if (winner == Winner.HOME) {
                homeName += "*";
            } else {
                guestName += "*";
            }
        }

        teams.setText(String.format("%s — %s", homeName, guestName));
        tournament.setText(match.getTournament().getName());
        bindScore(match);
    }

    @Override
    protected void bindScore(Match match) {
        ScoreDrawable scoreDrawable = score.getDrawable();
        scoreDrawable.setProgress(match.getProgress());

        LongSparseArray<Boolean> scoreAnimated = sharedInfo.scoreAnimated;
        // Same once-per-match-id animation rule as the base bindScore, using the shared
        // scoreAnimated map.
        if (scoreAnimated.get(match.getId(), false)) {
            scoreDrawable.setFinished(true);
        } else {
            scoreDrawable.start();
            scoreAnimated.put(match.getId(), true);
        }

        if (match.isStarted()) {
            scoreDrawable.setScore(match.getHomeTeam().getScore(), match.getGuestTeam().getScore());
            // Started and unstarted matches use different badge colors. Both are set on every
            // bind, so a recycled badge never keeps the other pair.
            scoreDrawable.setBackgroundColor(startedBackground);
            scoreDrawable.setForegroundColor(startedForeground);
        } else {
            // The formatted time is split at colons, so it must contain at least one. For example,
            // "19:30" gives "19" and "30" for setStartTime.
            String matchTime = DateTimeUtils.formatTime(match.getTime());
            String[] timeTokens = matchTime.split(":");
            scoreDrawable.setStartTime(timeTokens[0], timeTokens[1]);
            scoreDrawable.setBackgroundColor(unstartedBackground);
            scoreDrawable.setForegroundColor(unstartedForeground);
        }
    }

    @Override
    public void onClick(View v) {
        callback.onMatchClick(position);
    }
}
