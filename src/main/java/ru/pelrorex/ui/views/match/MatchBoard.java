/*
 * Binds a MatchOnline and its MatchOnlineState to the head views of the match page, which the
 * constructor finds once. bind stores the match and whether the tournament is clickable, and
 * onClick reads them back to send the tournament id or a team's tag id to the Callback. One object
 * listens to the tournament and both team views and tells them apart by reference. Clicks before
 * the first bind are ignored.
 */
package ru.pelrorex.ui.views.match;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.domain.model.Winner;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.graphics.ScoreDrawable;
import ru.pelrorex.ui.holders.MatchOnlineViewHolder;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.NewTeamView;
import ru.pelrorex.ui.views.ScoreView;

/**
 * Head of the match page: tournament, date, both teams, score and status with the goals by
 * period. Teams with a tag and a clickable tournament open their pages through the callback.
 */
public class MatchBoard implements MatchOnlineViewHolder.Bindable, View.OnClickListener {

    private final Callback callback;
    /**
     * Fixed at construction from the category id and passed to each team view on every bind.
     */
    private final boolean isFootball;

    private final TextView tournament;
    private final TextView date;
    private final NewTeamView homeTeam;
    private final NewTeamView guestTeam;
    private final ScoreView score;
    private final TextView status;

    private MatchOnline match;
    /**
     * Taken from the last bound state's view state.
     */
    private boolean tournamentClickable;

    public MatchBoard(View view, Callback callback, ImageLoader imageLoader, long categoryId) {
        this.callback = callback;
        this.isFootball = Categories.isFootball(categoryId);
        tournament = Views.find(view, R.id.tournament);
        date = Views.find(view, R.id.match_date);
        homeTeam = Views.find(view, R.id.home_team);
        guestTeam = Views.find(view, R.id.guest_team);
        score = Views.find(view, R.id.match_score);
        status = Views.find(view, R.id.match_time);

        homeTeam.setImageLoader(imageLoader);
        guestTeam.setImageLoader(imageLoader);
        tournament.setOnClickListener(this);
        homeTeam.setOnClickListener(this);
        guestTeam.setOnClickListener(this);
    }

    @Override
    public void bind(MatchOnline match, MatchOnlineState state) {
        this.match = match;
        MatchOnlineState.ViewState viewState = state.getViewState();
        tournamentClickable = viewState.isTournamentClickable();

        tournament.setText(match.getTournament().getName());
        date.setText(viewState.getTime());

        Winner winner = match.getWinner();
        // Only the winning side gets true; the penalty-win flag goes to both teams alike.
        homeTeam.scatter(match.getHomeTeam(), isFootball, winner == Winner.HOME, match.isPenaltyWin());
        guestTeam.scatter(match.getGuestTeam(), isFootball, winner == Winner.GUEST, match.isPenaltyWin());

        ScoreDrawable scoreDrawable = score.getDrawable();
        scoreDrawable.setProgress(match.getProgress());
        // The drawable is marked finished on every bind, whatever the match's progress.
        scoreDrawable.setFinished(true);
        // Before the start the drawable's score is cleared instead of showing the teams' values.
        if (match.isStarted()) {
            scoreDrawable.setScore(match.getHomeTeam().getScore(), match.getGuestTeam().getScore());
        } else {
            scoreDrawable.clearScore();
        }

        CharSequence goals = state.getGoalsByPeriod();
        // When the state has goals by period, they go on a new line under the status text.
        status.setText(goals == null
                ? viewState.getStatus()
                : TextUtils.concat(viewState.getStatus(), "\n", goals));
    }

    @Override
    public void onClick(View v) {
        // No match is bound yet, so there is nothing to open.
        if (match == null) {
            return;
        }
        if (v == tournament) {
            if (tournamentClickable) {
                callback.onTournamentClick(match.getTournament().getId());
            }
        } else {
            // Any view that is not the tournament counts as a team: the home team view maps to the
            // home side and every other view to the guest side.
            BaseMatch.Team team = v == homeTeam ? match.getHomeTeam() : match.getGuestTeam();
            // A team without a tag has no page.
            if (team.getTagId() != 0) {
                callback.onTeamClick(team.getTagId());
            }
        }
    }

    public interface Callback {
        void onTeamClick(long tagId);

        void onTournamentClick(long tournamentId);
    }
}
