/*
 * Fetches one chunk of followed matches for a day and posts the list, or the error, as this
 * class's Event. It posts directly instead of going through TaskBase, and its event is not marked
 * sticky.
 */
package ru.pelrorex.task.center;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;

/**
 * One request of {@link FavoriteMatchesTask}: the matches of a day among some followed matches and
 * those of some followed teams.
 */
class FavoriteMatchesSubtask implements ITask<List<MatchDTO>> {

    private final MatchApi api;
    private String date;
    private long[] matchIds;
    private long[] teamIds;

    @Inject
    FavoriteMatchesSubtask(MatchApi api) {
        this.api = api;
    }

    FavoriteMatchesSubtask withParams(String date, long[] matchIds, long[] teamIds) {
        this.date = date;
        this.matchIds = matchIds;
        this.teamIds = teamIds;
        return this;
    }

    @Override
    public List<MatchDTO> run(TaskContext context) throws Exception {
        // FavoriteMatchesTask fills only one of the two arrays for each subtask and passes an
        // empty array for the other.
        return api.getFavoriteMatches(date, matchIds, teamIds);
    }

    @Override
    public void onSuccess(TaskContext context, List<MatchDTO> result) {
        // The post stamps the token of this run, and the waiting Collector uses that token to
        // match the event to its request.
        context.post(new Event().withValue(result));
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Event event = new Event();
        event.setThrowable(throwable);
        context.post(event);
    }

    static class Event extends BaseEvent<List<MatchDTO>> {}
}
