package ru.pelrorex.ui.builders;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.BaseMatch;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.domain.model.Status;
import ru.pelrorex.extensions.MatchExtensions;
import ru.pelrorex.ui.items.match.BaseMatchItem;
import ru.pelrorex.ui.util.MatchHelper;

/**
 * What every match builder shares: the fields a match takes from its DTO, and the rows of match
 * lists built from them.
 *
 * @param <T> what the builder makes
 */
public class BaseMatchBuilder<T> {

    /**
     * Progress is set last because getProgress reads the status, time and category set just above.
     */
    protected void init(BaseMatch<?> match, MatchDTO dto, long categoryId) {
        match.setId(dto.getId());
        match.setCategoryId(categoryId);
        match.setStatus(Status.forValue(dto.getStatus()));
        match.setTime(dto.getTime());
        match.setFinalType(dto.getFinalType());
        match.setProgress(getProgress(match));
    }

    /**
     * Percent of the match played: 0 before the start, by the time passed since kick-off while it
     * goes on (at most 99), 100 once ended.
     */
    protected static int getProgress(BaseMatch<?> match) {
        if (match.isEnded()) {
            return 100;
        }
        if (!match.isStarted()) {
            return 0;
        }
        // The time passed and the duration are both in milliseconds, and integer division
        // truncates. For example, 45 minutes into a 90-minute match gives 45 * 100 / 90 = 50.
        // Clamping to 99 keeps an overrunning match short of the ended value, and a kick-off still
        // in the future gives 0.
        long passed = System.currentTimeMillis() - match.getTime();
        long duration = MatchHelper.getMatchDurationByCategory(match.getCategoryId());
        return (int) Math.max(0, Math.min(99, passed * 100 / duration));
    }

    /**
     * Fills a list row. Without a favourites manager the subscribe star is not offered, without a
     * calendar manager the calendar icon is not; both only while the match can still be followed.
     */
    protected <I extends BaseMatchItem> I init(I item, MatchDTO dto, String formattedTime,
                                               FavoritesManager favorites, CalendarManager calendar) {
        // This is a separate Match, so the shared init and the started and ended checks of the
        // model can be reused.
        Match match = new Match();
        init(match, dto, dto.getCategoryId());
        match.setHomeTeam(new Match.Team(dto.getCommand1()));
        match.setGuestTeam(new Match.Team(dto.getCommand2()));

        item.setId(match.getId());
        item.setMatch(match);
        item.setFormattedTime(formattedTime);
        item.setProgress(match.getProgress());
        item.setStarted(match.isStarted());
        item.setEnded(match.isEnded());
        if (match.isEnded()) {
            // The winner is set only for an ended match.
            item.setWinner(MatchExtensions.getWinner(dto));
        }
        item.setHomeTeam(buildTeam(dto.getCommand1(), favorites));
        item.setGuestTeam(buildTeam(dto.getCommand2(), favorites));

        // A postponed or inconsistent match gets neither button.
        boolean valid = !match.isPostponed() && !match.isInconsistent();
        // Without a favourites manager the favourite flag is left at the row's default.
        if (favorites != null) {
            item.setShowSubscribeButton(valid && !match.isEnded());
            item.setFavorite(favorites.isFavorite(1, match.getId(), false));
        }
        if (calendar != null && valid && !match.isStarted()) {
            item.setShowCalendarButton(true);
            item.setHasCalendarEvent(calendar.hasEvent(match));
        }
        return item;
    }

    private static BaseMatchItem.Team buildTeam(MatchDTO.Command command, FavoritesManager favorites) {
        // Without a favourites manager no team is marked.
        boolean favorite = favorites != null && favorites.isFavorite(2, command.getTagId(), true);
        return new BaseMatchItem.Team(command.getTagId(), command.getName(), command.getScore(), favorite);
    }
}
