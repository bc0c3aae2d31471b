/*
 * Turns one online-match DTO into a MatchOnline. The shared base builder's init fills the common
 * fields first. The result fields are added only when the match has ended. Then both teams and the
 * tournament are built and marked from FavoritesManager, and the calendar check runs last, on the
 * filled match. The two managers are injected once, and each build call returns a new MatchOnline.
 */
package ru.pelrorex.ui.builders;

import javax.inject.Inject;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.extensions.MatchExtensions;

/**
 * Builds the match of a match page, with the user's marks on it: followed match, teams and
 * tournament, and its event in the device calendar.
 */
public class MatchOnlineBuilder extends BaseMatchBuilder<MatchOnline> {

    private final FavoritesManager favoritesManager;
    private final CalendarManager calendarManager;

    @Inject
    public MatchOnlineBuilder(FavoritesManager favoritesManager, CalendarManager calendarManager) {
        this.favoritesManager = favoritesManager;
        this.calendarManager = calendarManager;
    }

    public MatchOnline build(MatchOnlineDTO dto) {
        MatchOnline match = new MatchOnline(dto);
        init(match, dto, dto.getCategoryId());
        // Winner and penalty win are set only for an ended match; for any other match they keep
        // whatever MatchOnline starts with.
        if (match.isEnded()) {
            match.setWinner(MatchExtensions.getWinner(dto));
            match.setPenaltyWin(MatchExtensions.isPenaltyWin(dto));
        }
        // Both sides go through buildTeam, so each team gets its own favourite mark from its own
        // tag id.
        match.setHomeTeam(buildTeam(dto.getCommand1()));
        match.setGuestTeam(buildTeam(dto.getCommand2()));

        BaseMatch.Tournament tournament = new BaseMatch.Tournament();
        tournament.setId(dto.getTournamentId());
        tournament.setSeasonId(dto.getSeasonId());
        tournament.setName(dto.getTournamentName());
        // The tournament's mark is looked up by the same id that was just set on it.
        tournament.setFavorite(favoritesManager.isFavorite(3, dto.getTournamentId(), false));
        match.setTournament(tournament);

        match.setFavorite(favoritesManager.isFavorite(1, match.getId(), false));
        // Needs the teams: an event is titled with their names.
        match.setHasCalendarEvent(calendarManager.hasEvent(match));
        return match;
    }

    /**
     * Wraps the DTO team in a Match.Team and sets its favourite mark. It is returned as the
     * BaseMatch.Team type that setHomeTeam and setGuestTeam take.
     */
    private BaseMatch.Team buildTeam(MatchDTO.Command command) {
        Match.Team team = new Match.Team(command);
        team.setFavorite(favoritesManager.isFavorite(2, command.getTagId(), true));
        return team;
    }
}
