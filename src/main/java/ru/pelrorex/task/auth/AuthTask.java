package ru.pelrorex.task.auth;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.auth.AuthData;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.auth.AuthResult;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Signs in with e-mail and password; a refused login is a result whose data is not a success.
 */
public class AuthTask extends TaskBase<AuthResult> {

    private final SportsApi api;
    private String login;
    private String password;

    @Inject
    public AuthTask(SportsApi api) {
        this.api = api;
    }

    public AuthTask withParams(String login, String password) {
        this.login = login;
        this.password = password;
        return this;
    }

    @Override
    protected BaseEvent<AuthResult> buildEvent() {
        // Sticky, so a screen that subscribes after the post still gets the result.
        Event e = new Event();
        e.setSticky(true);
        return e;
    }

    @Override
    public AuthResult run(TaskContext context) throws Exception {
        // the session cookie the site sets is kept, so the login is remembered
        AuthData data = ApiHelper.execute(api.authorize(login, password, "1"));
        // Returned whether or not the site accepted the login; the caller checks the data.
        return new AuthResult(AuthType.MAIL, login, data);
    }

    /**
     * Its own class, so subscribers can tell this result from the other tasks' results by event
     * type.
     */
    public static class Event extends BaseEvent<AuthResult> {}
}
