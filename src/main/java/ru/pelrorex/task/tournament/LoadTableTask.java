/*
 * Fetches the standings of one tournament season through the tournament API, using the season id
 * set by withParams, and returns the reply unchanged. BuildTableTask takes this table as a
 * parameter, so the rows can be built again with other flags from the same table.
 */
package ru.pelrorex.task.tournament;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.api.model.tournament.TournamentTable;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the standings of a tournament season; BuildTableTask turns them into rows.
 */
public class LoadTableTask extends TaskBase<TournamentTable> {

    private final TournamentApi api;
    private int seasonId;

    @Inject
    public LoadTableTask(TournamentApi api) {
        this.api = api;
    }

    public LoadTableTask withParams(int seasonId) {
        this.seasonId = seasonId;
        return this;
    }

    @Override
    protected BaseEvent<TournamentTable> buildEvent() {
        return new Event();
    }

    @Override
    public TournamentTable run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getTable(seasonId));
    }

    public static class Event extends BaseEvent<TournamentTable> {
    }
}
