package ru.pelrorex.ads;

import javax.inject.Inject;

import ru.pelrorex.user.AppPreferences;

/**
 * Whether ads are shown: not to a user with the no-ads purchase or a VIP account.
 */
public class ShowAdHolder {

    private final AppPreferences prefs;

    @Inject
    public ShowAdHolder(AppPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Reads prefs on every call and caches nothing, so a purchase or VIP change applies at once.
     */
    public boolean get() {
        return !prefs.hasSubscription() && !prefs.isVip();
    }
}
