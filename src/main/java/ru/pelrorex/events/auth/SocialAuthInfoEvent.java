package ru.pelrorex.events.auth;

import ru.pelrorex.auth.SocialAuthInfo;
import ru.pelrorex.events.BaseEvent;

/**
 * Social login settings, with the target they were asked for (0 - VK, 1 - Facebook).
 */
public class SocialAuthInfoEvent extends BaseEvent<SocialAuthInfo> {

    /**
     * Fixed at construction; values other than 0 and 1 are not checked here.
     */
    private final int target;

    public SocialAuthInfoEvent(int target) {
        this.target = target;
    }

    public int getTarget() {
        return target;
    }
}
