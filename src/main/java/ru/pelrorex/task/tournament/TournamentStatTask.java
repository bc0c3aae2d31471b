/*
 * Fetches the statistics of one tournament season through the tournament API, using the tournament
 * and season ids set by withParams, and returns the reply unchanged. Unlike the team stats task,
 * it builds no rows here.
 */
package ru.pelrorex.task.tournament;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.api.model.tournament.TournamentStat;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the player rankings of a tournament season.
 */
public class TournamentStatTask extends TaskBase<TournamentStat> {

    private final TournamentApi api;
    private long tournamentId;
    private int seasonId;

    @Inject
    public TournamentStatTask(TournamentApi api) {
        this.api = api;
    }

    /**
     * Both ids are required here; unlike the info and seasons tasks, there is no tag-id form.
     */
    public TournamentStatTask withParams(long tournamentId, int seasonId) {
        this.tournamentId = tournamentId;
        this.seasonId = seasonId;
        return this;
    }

    @Override
    protected BaseEvent<TournamentStat> buildEvent() {
        return new Event();
    }

    @Override
    public TournamentStat run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getStat(tournamentId, seasonId));
    }

    public static class Event extends BaseEvent<TournamentStat> {
    }
}
