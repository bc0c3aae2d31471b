/*
 * Fetches the seasons of a team's statistics through the team API, using the tag id set by
 * withParams. A null reply becomes a new zero-length array, so callers can read the length without
 * a null check.
 */
package ru.pelrorex.task.team;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.api.model.Season;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the seasons of a team's statistics, each with its tournaments; never gives null.
 */
public class TeamStatSeasonsTask extends TaskBase<Season[]> {

    private final TeamApi api;
    private long tagId;

    @Inject
    public TeamStatSeasonsTask(TeamApi api) {
        this.api = api;
    }

    public TeamStatSeasonsTask withParams(long tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    protected BaseEvent<Season[]> buildEvent() {
        return new Event();
    }

    @Override
    public Season[] run(TaskContext context) throws Exception {
        Season[] seasons = ApiHelper.execute(api.getStatSeasons(tagId));
        return seasons != null ? seasons : new Season[0];
    }

    public static class Event extends BaseEvent<Season[]> {
    }
}
