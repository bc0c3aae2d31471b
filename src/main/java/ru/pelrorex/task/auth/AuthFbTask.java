/*
 * Sends the Facebook access token to the site's sign-in and wraps the answer as a SocialAuthResult
 * of type FACEBOOK, with the success flag, the login and, only when the login is refused, an error
 * text built from the app's resources.
 */
package ru.pelrorex.task.auth;

import android.content.Context;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.auth.SocialAuthData;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.auth.AuthErrorHelper;
import ru.pelrorex.auth.SocialAuthResult;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.auth.SocialAuthEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Signs in on the site with a Facebook access token.
 */
public class AuthFbTask extends TaskBase<SocialAuthResult> {

    private final Context ctx;
    private final SportsApi api;
    /**
     * Passed to the request as given; it must be set with withParams before execute.
     */
    private String token;

    @Inject
    public AuthFbTask(Context ctx, SportsApi api) {
        this.ctx = ctx;
        this.api = api;
    }

    public AuthFbTask withParams(String token) {
        this.token = token;
        return this;
    }

    @Override
    protected BaseEvent<SocialAuthResult> buildEvent() {
        SocialAuthEvent e = new SocialAuthEvent();
        e.setSticky(true);
        return e;
    }

    @Override
    public SocialAuthResult run(TaskContext context) throws Exception {
        SocialAuthData data = ApiHelper.execute(api.authFb(token));
        // ctx is used only here, to look up the text for the site's error code.
        String error = data.isSuccess() ? null : AuthErrorHelper.buildError(ctx.getResources(), data.getError());
        return new SocialAuthResult(AuthType.FACEBOOK, data.isSuccess(), data.getLogin(), error);
    }
}
