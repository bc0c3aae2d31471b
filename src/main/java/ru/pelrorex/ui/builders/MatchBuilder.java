/*
 * Maps a MatchDTO to a Match. BaseMatchBuilder.init fills the common fields first, then the
 * tournament, the winner details for ended matches and both teams are set. The status text, which
 * combines the formatted date and time with the status name, is set last, so it is built from the
 * otherwise complete match.
 */
package ru.pelrorex.ui.builders;

import android.content.Context;
import android.content.res.Resources;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.format.StatusFormatter;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.extensions.MatchExtensions;
import ru.pelrorex.ui.util.DateTimeUtils;

public class MatchBuilder extends BaseMatchBuilder<Match> {

    private final Context context;
    private final StatusFormatter statusFormatter;

    @Inject
    public MatchBuilder(Context context, StatusFormatter statusFormatter) {
        this.context = context;
        this.statusFormatter = statusFormatter;
    }

    public Match build(MatchDTO dto) {
        Match match = new Match();
        init(match, dto, dto.getCategoryId());
        match.setTournament(buildTournament(dto));
        // isEnded reads state set by init, so that call must come first. Winner and penalty-win
        // are set only for ended matches and otherwise keep their defaults.
        if (match.isEnded()) {
            match.setWinner(MatchExtensions.getWinner(dto));
            match.setPenaltyWin(MatchExtensions.isPenaltyWin(dto));
        }
        setTeams(match, dto);
        match.setStatusText(buildStatusText(context, match));
        return match;
    }

    /**
     * The context is a parameter rather than the field, so callers can recompute the text with
     * another context. The pattern receives the date first and the status name second.
     */
    public String buildStatusText(Context context, Match match) {
        Resources res = context.getResources();

        String date = DateTimeUtils.formatMatchDateAndTime(context, match.getTime());
        String statusName = statusFormatter.format(match);

        return res.getString(R.string.pattern_match_status, date, statusName);
    }

    private void setTeams(Match match, MatchDTO dto) {
        // command1 becomes the home team and command2 the guest team.
        Match.Team homeTeam = new Match.Team(dto.getCommand1());
        Match.Team guestTeam = new Match.Team(dto.getCommand2());
        match.setHomeTeam(homeTeam);
        match.setGuestTeam(guestTeam);
    }

    /**
     * Only the tournament id and name are copied from the DTO.
     */
    private static Match.Tournament buildTournament(MatchDTO dto) {
        Match.Tournament tournament = new Match.Tournament();
        tournament.setId(dto.getTournamentId());
        tournament.setName(dto.getTournamentName());
        return tournament;
    }
}
