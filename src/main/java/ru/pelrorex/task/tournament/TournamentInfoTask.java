/*
 * Fetches a tournament's info through the tournament API from a single stored id, which is sent
 * either as the id or as the tag id.
 */
package ru.pelrorex.task.tournament;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.api.model.tournament.TournamentInfo;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the header data of a tournament, asked for by its id or by its tag id.
 */
public class TournamentInfoTask extends TaskBase<TournamentInfo> {

    private final TournamentApi api;
    private long id;
    private boolean isTagId;

    @Inject
    public TournamentInfoTask(TournamentApi api) {
        this.api = api;
    }

    public TournamentInfoTask withParams(long id, boolean isTagId) {
        this.id = id;
        this.isTagId = isTagId;
        return this;
    }

    @Override
    protected BaseEvent<TournamentInfo> buildEvent() {
        return new Event();
    }

    @Override
    public TournamentInfo run(TaskContext context) throws Exception {
        // Exactly one argument is set and the other is null: with isTagId true, id 42 is sent as
        // (null, 42), and otherwise as (42, null).
        return ApiHelper.execute(api.getInfo(isTagId ? null : id, isTagId ? id : null));
    }

    public static class Event extends BaseEvent<TournamentInfo> {
    }
}
