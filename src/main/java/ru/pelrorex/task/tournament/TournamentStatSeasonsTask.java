/*
 * Fetches a tournament's seasons through the tournament API, sending its one stored id as either
 * the id or the tag id, depending on isTagId, and returns the reply unchanged.
 */
package ru.pelrorex.task.tournament;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.api.model.BaseSeason;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the seasons of a tournament, which its table, calendar and stats tabs choose from.
 */
public class TournamentStatSeasonsTask extends TaskBase<BaseSeason[]> {

    private final TournamentApi api;
    private long id;
    private boolean isTagId;

    @Inject
    public TournamentStatSeasonsTask(TournamentApi api) {
        this.api = api;
    }

    public TournamentStatSeasonsTask withParams(long id, boolean isTagId) {
        this.id = id;
        this.isTagId = isTagId;
        return this;
    }

    @Override
    protected BaseEvent<BaseSeason[]> buildEvent() {
        return new Event();
    }

    @Override
    public BaseSeason[] run(TaskContext context) throws Exception {
        // The same split as in TournamentInfoTask: isTagId true sends (null, id), and false sends
        // (id, null).
        return ApiHelper.execute(api.getSeasons(isTagId ? null : id, isTagId ? id : null));
    }

    public static class Event extends BaseEvent<BaseSeason[]> {
    }
}
