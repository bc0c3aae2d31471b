/*
 * Fetches the site's social sign-in settings and posts them in an event tagged with the login the
 * caller asked about.
 */
package ru.pelrorex.task.auth;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.auth.SocialAuthInfo;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.auth.SocialAuthInfoEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the site's social sign-in settings; the event names the login they were asked for.
 */
public class SocialAuthInfoTask extends TaskBase<SocialAuthInfo> {

    private final SportsApi api;
    /**
     * Only tags the event; the request is the same for every target, and the value stays 0 when
     * withTarget is not called.
     */
    private int target;

    @Inject
    public SocialAuthInfoTask(SportsApi api) {
        this.api = api;
    }

    /**
     * 0 - VK, 1 - Facebook.
     */
    public SocialAuthInfoTask withTarget(int target) {
        this.target = target;
        return this;
    }

    @Override
    protected BaseEvent<SocialAuthInfo> buildEvent() {
        // Read here, in the callback, so success and failure events both carry it.
        SocialAuthInfoEvent e = new SocialAuthInfoEvent(target);
        e.setSticky(true);
        return e;
    }

    @Override
    public SocialAuthInfo run(TaskContext context) throws Exception {
        return ApiHelper.execute(api.getSocialAuthInfo());
    }
}
