package ru.pelrorex.task.auth;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.auth.SocialRegData;
import ru.pelrorex.api.params.AuthType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.auth.GoogleRegistrationEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Registers the user the Google sign-in left unknown to the site; the site takes the account from
 * the session cookies copied from the sign-in page.
 */
public class GoogleRegistrationTask extends TaskBase<SocialRegData> {

    private final SportsApi api;

    /**
     * Takes no params: the session cookies from the sign-in page must be in place before execute.
     */
    @Inject
    public GoogleRegistrationTask(SportsApi api) {
        this.api = api;
    }

    @Override
    protected BaseEvent<SocialRegData> buildEvent() {
        // Sticky, so a screen that subscribes after the post still gets the result.
        GoogleRegistrationEvent e = new GoogleRegistrationEvent();
        e.setSticky(true);
        return e;
    }

    @Override
    public SocialRegData run(TaskContext context) throws Exception {
        // m=1: the mobile form of the answer (JSON)
        return ApiHelper.execute(api.registerSocial(AuthType.GOOGLE.code, 1));
    }
}
