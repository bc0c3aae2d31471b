/*
 * Fetches the tournaments of one category through TournamentApi and turns the answer into
 * TournamentItem rows with TournamentItemBuilder. withParams stores the category id on the
 * instance, run reads it, and buildEvent supplies the Event type that identifies this task's list
 * result.
 */
package ru.pelrorex.task.center;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.builders.TournamentItemBuilder;
import ru.pelrorex.ui.items.center.TournamentItem;

/**
 * Loads the tournaments of a sport the match centre lists its matches under, as its collapsed rows.
 */
public class TournamentsTask extends TaskBase<List<TournamentItem>> {

    private final TournamentApi api;
    private final TournamentItemBuilder builder;
    /**
     * Stays 0 until withParams is called; run sends whatever value is stored here.
     */
    private long categoryId;

    @Inject
    public TournamentsTask(TournamentApi api, TournamentItemBuilder builder) {
        this.api = api;
        this.builder = builder;
    }

    public TournamentsTask withParams(long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    @Override
    protected BaseEvent<List<TournamentItem>> buildEvent() {
        return new Event();
    }

    @Override
    public List<TournamentItem> run(TaskContext context) throws Exception {
        return builder.build(ApiHelper.execute(api.getCenterTournaments(categoryId)));
    }

    public static class Event extends BaseEvent<List<TournamentItem>> {}
}
