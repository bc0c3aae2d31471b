package ru.pelrorex.update.tasks;

import javax.inject.Inject;

import ru.pelrorex.user.AppPreferences;

public class UpdateVip {

    private AppPreferences preferences;

    @Inject
    public UpdateVip(AppPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A VIP flag left by an earlier version does not carry over; from now on only the purchased
     * subscription turns ads off.
     */
    public void run() {
        // Cleared for every existing user on each version change, whatever was stored.
        preferences.setVip(false);
    }
}
