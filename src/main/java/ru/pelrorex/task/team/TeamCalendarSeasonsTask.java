/*
 * Fetches the seasons of a team's calendar through the team API, using the tag id from withParams.
 * A null reply is replaced with a new zero-length array, so callers can read the length without
 * checking for null.
 */
package ru.pelrorex.task.team;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.api.model.BaseSeason;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the seasons a team's calendar can show; never gives null.
 */
public class TeamCalendarSeasonsTask extends TaskBase<BaseSeason[]> {

    private final TeamApi api;
    private long tagId;

    @Inject
    public TeamCalendarSeasonsTask(TeamApi api) {
        this.api = api;
    }

    public TeamCalendarSeasonsTask withParams(long tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    protected BaseEvent<BaseSeason[]> buildEvent() {
        return new Event();
    }

    @Override
    public BaseSeason[] run(TaskContext context) throws Exception {
        BaseSeason[] seasons = ApiHelper.execute(api.getCalendarSeasons(tagId));
        return seasons != null ? seasons : new BaseSeason[0];
    }

    public static class Event extends BaseEvent<BaseSeason[]> {
    }
}
