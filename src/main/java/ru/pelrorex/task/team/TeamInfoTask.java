/*
 * Fetches a team's info through the team API for the tag id set by withParams and returns the
 * reply unchanged, with no null check. withParams must be called first, because run reads only the
 * stored field.
 */
package ru.pelrorex.task.team;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.api.model.team.TeamInfo;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the header data of a team page.
 */
public class TeamInfoTask extends TaskBase<TeamInfo> {

    private final TeamApi api;
    private long tagId;

    @Inject
    public TeamInfoTask(TeamApi api) {
        this.api = api;
    }

    public TeamInfoTask withParams(long tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    protected BaseEvent<TeamInfo> buildEvent() {
        return new Event();
    }

    @Override
    public TeamInfo run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getInfo(tagId));
    }

    public static class Event extends BaseEvent<TeamInfo> {
    }
}
