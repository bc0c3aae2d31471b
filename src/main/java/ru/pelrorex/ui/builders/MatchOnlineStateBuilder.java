/*
 * Assembles a MatchOnlineState snapshot from a loaded MatchOnline, the vote counts and a
 * broadcast. The vote counts become three percentages, the user's own vote is read through
 * DbHelper, and goals from both teams are merged and ordered by minute. Live and event messages
 * are delegated to their builders, and a view state carries the formatted time, status, stadium,
 * referee and whether the tournament can be clicked. Building the live messages can also submit a
 * video-loading task as a side effect.
 */
package ru.pelrorex.ui.builders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.model.Broadcast;
import ru.pelrorex.api.model.MatchResult;
import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.db.DbHelper;
import ru.pelrorex.domain.format.GoalsByPeriodFormatter;
import ru.pelrorex.domain.format.RefereeFormatter;
import ru.pelrorex.domain.format.StadiumFormatter;
import ru.pelrorex.domain.format.StatusFormatter;
import ru.pelrorex.domain.model.Goal;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;
import ru.pelrorex.domain.model.MatchVotes;
import ru.pelrorex.ui.util.DateTimeUtils;
import ru.pelrorex.util.CollectionUtils;
import ru.pelrorex.util.CompareUtils;
import ru.pelrorex.util.PercentCalculator;

public class MatchOnlineStateBuilder extends BaseMatchBuilder<MatchOnline> {

    private final Context context;
    private final LiveMessageBuilder liveMessageBuilder;
    private final EventMessageBuilder eventMessageBuilder;
    private final GoalsByPeriodFormatter goalsByPeriodFormatter;
    private final StatusFormatter statusFormatter;
    private final StadiumFormatter stadiumFormatter;
    private final RefereeFormatter refereeFormatter;

    @Inject
    public MatchOnlineStateBuilder(Context context,
                   LiveMessageBuilder liveMessageBuilder,
                   EventMessageBuilder eventMessageBuilder,
                   GoalsByPeriodFormatter goalsByPeriodFormatter,
                   StatusFormatter statusFormatter,
                   StadiumFormatter stadiumFormatter,
                   RefereeFormatter refereeFormatter) {
        this.context = context;
        this.liveMessageBuilder = liveMessageBuilder;
        this.eventMessageBuilder = eventMessageBuilder;
        this.goalsByPeriodFormatter = goalsByPeriodFormatter;
        this.statusFormatter = statusFormatter;
        this.stadiumFormatter = stadiumFormatter;
        this.refereeFormatter = refereeFormatter;
    }

    public MatchOnlineState build(MatchOnline match, MatchResult matchResult,
                                  Broadcast broadcast) {
        MatchOnlineDTO dto = match.dto;

        MatchOnlineState state = new MatchOnlineState();
        state.setMatchId(match.getId());
        state.setVotes(buildVotes(matchResult));
        // This is a static lookup keyed by match id and runs on the calling thread.
        state.setUserVote(DbHelper.getVote(match.getId()));
        state.setGoalsByPeriod(goalsByPeriodFormatter.format(dto.getGoalsByPeriods()));
        state.setGoals(buildGoals(dto));
        // Through LiveMessageBuilder this may submit a LoadLiveVideosTask when the messages
        // contain videos.
        state.setLiveMessages(liveMessageBuilder.build(dto.getMessages()));
        // Besides the broadcast messages, only the guest team's id is passed to the event builder.
        state.setEventMessages(eventMessageBuilder.build(broadcast.getMessages(), match.getGuestTeam().getId()));
        state.setViewState(buildViewState(match, dto));

        return state;
    }

    private MatchVotes buildVotes(MatchResult votes) {
        // The argument order is home, draw, guest, and it maps to getP1, getP2 and getP3 of the
        // resulting votes.
        PercentCalculator calculator = new PercentCalculator(
                votes.getHomeTeam(),
                votes.getDraw(),
                votes.getGuestTeam()
        );
        calculator.calculate();

        return new MatchVotes(calculator.getP1(), calculator.getP2(), calculator.getP3());
    }

    private List<Goal> buildGoals(MatchOnlineDTO dto) {
        // Null goal lists are treated as empty, so a team without goals simply adds nothing.
        List<MatchOnlineDTO.Goal> homeTeamGoals = CollectionUtils.emptyIfNull(dto.getCommand1().getGoals());
        List<MatchOnlineDTO.Goal> guestTeamGoals = CollectionUtils.emptyIfNull(dto.getCommand2().getGoals());

        // The capacity is presized to the combined number of goals.
        List<Goal> result = new ArrayList<Goal>(homeTeamGoals.size() + guestTeamGoals.size());
        for (MatchOnlineDTO.Goal goal : homeTeamGoals) {
            // Home goals are created with false as the second argument, and guest goals below with
            // true.
            result.add(new Goal(goal, false));
        }
        for (MatchOnlineDTO.Goal goal : guestTeamGoals) {
            result.add(new Goal(goal, true));
        }

        // Collections.sort is stable, so goals in the same minute keep their home-before-guest
        // order. For example, home 12', guest 12', home 5' sorts to home 5', home 12', guest 12'.
        Collections.sort(result, new Comparator<Goal>() {
            @Override
            public int compare(Goal lhs, Goal rhs) {
                return CompareUtils.compare(lhs.getMinute(), rhs.getMinute());
            }
        });

        return result;
    }

    private MatchOnlineState.ViewState buildViewState(MatchOnline match, MatchOnlineDTO dto) {
        MatchOnlineState.ViewState state = new MatchOnlineState.ViewState();
        state.setTime(DateTimeUtils.simpleFormat(context, match.getTime()));
        state.setStatus(statusFormatter.format(match));
        state.setStadium(stadiumFormatter.format(dto));
        state.setReferee(refereeFormatter.format(dto));
        // The tournament is clickable only when the playoff type is 0.
        state.setTournamentClickable(dto.getPlayoffType() == 0);
        return state;
    }

}
