/*
 * Fetches the matches of one team season through the team API, using the tag and season stored by
 * withParams, and returns the reply as it comes, with no null check of its own.
 * BuildTeamCalendarTask takes this list as its parameter and treats null as no matches.
 */
package ru.pelrorex.task.team;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads a team's matches of a season; BuildTeamCalendarTask turns them into rows, again whenever
 * the marks on them change.
 */
public class TeamCalendarTask extends TaskBase<List<MatchDTO>> {

    private final TeamApi api;
    private long tagId;
    private int seasonId;

    @Inject
    public TeamCalendarTask(TeamApi api) {
        this.api = api;
    }

    public TeamCalendarTask withParams(long tagId, int seasonId) {
        this.tagId = tagId;
        this.seasonId = seasonId;
        return this;
    }

    @Override
    protected BaseEvent<List<MatchDTO>> buildEvent() {
        return new Event();
    }

    @Override
    public List<MatchDTO> run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getCalendar(tagId, seasonId));
    }

    public static class Event extends BaseEvent<List<MatchDTO>> {
    }
}
