/*
 * Fetches the signed-in user's profile from the site and posts it as a sticky Event of this class;
 * the request takes no parameters, so the task can be executed right after injection.
 */
package ru.pelrorex.task.auth;

import com.google.gson.Gson;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.auth.UserInfo;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the signed-in user's id, name and pictures, for a session whose stored profile was lost.
 */
public class UserInfoTask extends TaskBase<UserInfo> {

    private final SportsApi api;
    private final Gson gson;

    @Inject
    public UserInfoTask(SportsApi api, Gson gson) {
        this.api = api;
        this.gson = gson;
    }

    @Override
    protected BaseEvent<UserInfo> buildEvent() {
        Event e = new Event();
        e.setSticky(true);
        return e;
    }

    @Override
    public UserInfo run(TaskContext context) throws Exception {
        // A thrown error goes to onFailure and reaches the screen as the same Event type, with no
        // value set.
        return ApiHelper.execute(api.getUserInfo());
    }

    public static class Event extends BaseEvent<UserInfo> {}
}
