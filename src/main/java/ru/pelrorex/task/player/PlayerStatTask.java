/*
 * Fetches one player's statistics through the player API, using the tag, season and tournament
 * that withParams stored, and returns what ApiHelper.execute gives back, unchanged. withParams
 * must be called before the task runs, because run reads only these fields.
 */
package ru.pelrorex.task.player;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.PlayerApi;
import ru.pelrorex.api.model.player.PlayerStat;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads a player's matches of a season, of one tournament or, with a null tournament, of all.
 */
public class PlayerStatTask extends TaskBase<PlayerStat> {

    private final PlayerApi api;
    private long tagId;
    private int seasonId;
    /**
     * Boxed so that null can be passed straight to the API call, which the class comment reads as
     * every tournament of the season.
     */
    private Long tournamentId;

    @Inject
    public PlayerStatTask(PlayerApi api) {
        this.api = api;
    }

    public PlayerStatTask withParams(long tagId, int seasonId, Long tournamentId) {
        this.tagId = tagId;
        this.seasonId = seasonId;
        this.tournamentId = tournamentId;
        return this;
    }

    @Override
    protected BaseEvent<PlayerStat> buildEvent() {
        return new Event();
    }

    @Override
    public PlayerStat run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getStat(tagId, seasonId, tournamentId));
    }

    public static class Event extends BaseEvent<PlayerStat> {
    }
}
