/*
 * Fetches a team's info from TeamApi by tag id and returns only its logo string. The Event carries
 * the tag id as well, so the receiver can tell which favorite the logo belongs to.
 */
package ru.pelrorex.task.fav;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TeamApi;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the logo of a followed team saved without one.
 */
public class UpdateFavoriteTeamImageTask extends TaskBase<String> {

    private final TeamApi api;
    private long tagId;

    @Inject
    public UpdateFavoriteTeamImageTask(TeamApi api) {
        this.api = api;
    }

    public UpdateFavoriteTeamImageTask withParams(long tagId) {
        this.tagId = tagId;
        return this;
    }

    @Override
    protected BaseEvent<String> buildEvent() {
        // tagId is read when the event is built, so withParams has to come first for the event to
        // name the right team.
        return new Event(tagId);
    }

    @Override
    public String run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getInfo(tagId)).getLogo();
    }

    public static class Event extends BaseEvent<String> {

        public final long tagId;

        public Event(long tagId) {
            this.tagId = tagId;
        }
    }
}
