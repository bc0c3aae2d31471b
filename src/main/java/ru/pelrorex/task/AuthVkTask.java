/*
 * Runs the VK sign-in request on the pool thread and turns the site's answer into a
 * SocialAuthResult. A refused login is a normal result with its error text, not a failure, so only
 * a thrown exception reaches onFailure.
 */
package ru.pelrorex.task;

import android.content.Context;

import com.vk.sdk.VKAccessToken;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.auth.SocialAuthData;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.auth.AuthErrorHelper;
import ru.pelrorex.auth.SocialAuthResult;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.auth.SocialAuthEvent;

/**
 * Signs in on the site with a VK access token.
 */
public class AuthVkTask extends TaskBase<SocialAuthResult> {

    private final Context ctx;
    private final SportsApi api;
    /**
     * Set by withParams, which must be called before the task is executed; a null token makes run
     * throw a NullPointerException, which goes to onFailure.
     */
    private VKAccessToken token;

    @Inject
    public AuthVkTask(Context ctx, SportsApi api) {
        this.ctx = ctx;
        this.api = api;
    }

    public AuthVkTask withParams(VKAccessToken token) {
        this.token = token;
        return this;
    }

    @Override
    protected BaseEvent<SocialAuthResult> buildEvent() {
        // The same event type carries both the result and a thrown error.
        SocialAuthEvent e = new SocialAuthEvent();
        e.setSticky(true);
        return e;
    }

    @Override
    public SocialAuthResult run(TaskContext context) throws Exception {
        SocialAuthData data = ApiHelper.execute(api.authVk(token.accessToken));
        // a failed login carries the site's error code, shown as its text
        String error = data.isSuccess() ? null : AuthErrorHelper.buildError(ctx.getResources(), data.getError());
        return new SocialAuthResult(AuthType.VK, data.isSuccess(), data.getLogin(), error);
    }
}
