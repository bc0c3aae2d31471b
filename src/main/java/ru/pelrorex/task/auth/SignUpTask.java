/*
 * Sends a registration form to the site and posts its answer as a SignUpResult; unlike the sign-in
 * tasks, its event is not marked sticky.
 */
package ru.pelrorex.task.auth;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.auth.SignUpResult;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Registers a new user with e-mail, nick and password.
 */
public class SignUpTask extends TaskBase<SignUpResult> {

    private final SportsApi api;
    private String login;
    private String nick;
    private String password;
    /**
     * Sent next to password as its own field; the task does not compare the two itself.
     */
    private String repeatPassword;

    @Inject
    public SignUpTask(SportsApi api) {
        this.api = api;
    }

    public SignUpTask withParams(String login, String nick, String password, String repeatPassword) {
        this.login = login;
        this.nick = nick;
        this.password = password;
        this.repeatPassword = repeatPassword;
        return this;
    }

    @Override
    protected BaseEvent<SignUpResult> buildEvent() {
        return new Event();
    }

    @Override
    public SignUpResult run(TaskContext context) throws Exception {
        // All four fields come from withParams; any that were never set are passed on as null.
        return ApiHelper.execute(api.signUp(login, nick, password, repeatPassword));
    }

    public static class Event extends BaseEvent<SignUpResult> {}
}
