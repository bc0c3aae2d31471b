/*
 * Fetches the matches of one tournament on a day, builds each into a Match and sets the follow
 * marks of the match, both teams and the tournament from FavoritesManager. The static build is
 * shared with FavoriteMatchesTask, so a change to the marks applies to both lists.
 */
package ru.pelrorex.task.center;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.MatchBuilder;

/**
 * Loads the matches of a tournament on a day for the match centre, with the user's follow marks.
 * Its event names the tournament, also on failure, so the screen knows which row to fill.
 */
public class MatchesTask implements ITask<List<Match>> {

    private final MatchApi api;
    private final FavoritesManager favoritesManager;
    private final MatchBuilder matchBuilder;
    private long tournamentId;
    private Calendar date;

    @Inject
    public MatchesTask(MatchApi api, FavoritesManager favoritesManager, MatchBuilder matchBuilder) {
        this.api = api;
        this.favoritesManager = favoritesManager;
        this.matchBuilder = matchBuilder;
    }

    public MatchesTask withParams(long tournamentId, Calendar date) {
        this.tournamentId = tournamentId;
        this.date = date;
        return this;
    }

    @Override
    public List<Match> run(TaskContext context) throws Exception {
        // Tournament and date come from withParams; the list keeps the API's order, and an empty
        // answer gives an empty list with a success event.
        List<MatchDTO> dtos = api.getMatches(tournamentId, MatchApi.formatDate(date));
        List<Match> matches = new ArrayList<>(dtos.size());
        for (MatchDTO dto : dtos) {
            matches.add(build(dto, matchBuilder, favoritesManager));
        }
        return matches;
    }

    /**
     * Builds a match marked as followed, with its followed teams and tournament.
     */
    static Match build(MatchDTO dto, MatchBuilder matchBuilder, FavoritesManager favoritesManager) {
        Match match = matchBuilder.build(dto);
        match.setFavorite(favoritesManager.isFavorite(1, match.getId(), false));
        // Teams are looked up by tag id, not by team id, and with the last argument true, unlike
        // the match and the tournament.
        match.getHomeTeam().setFavorite(favoritesManager.isFavorite(2, match.getHomeTeam().getTagId(), true));
        match.getGuestTeam().setFavorite(favoritesManager.isFavorite(2, match.getGuestTeam().getTagId(), true));
        match.getTournament().setFavorite(favoritesManager.isFavorite(3, match.getTournament().getId(), false));
        return match;
    }

    @Override
    public void onSuccess(TaskContext context, List<Match> result) {
        // Both callbacks post a new Event built with the tournament this task was given; neither
        // is marked sticky.
        context.post(new Event(tournamentId).withValue(result));
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Event event = new Event(tournamentId);
        event.setThrowable(throwable);
        context.post(event);
    }

    public static class Event extends BaseEvent<List<Match>> {
        /**
         * Final and set only by the package-private constructor, so code outside this package can
         * read these events but cannot build them.
         */
        public final long tournamentId;

        Event(long tournamentId) {
            this.tournamentId = tournamentId;
        }
    }
}
