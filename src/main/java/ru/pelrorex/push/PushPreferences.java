/*
 * Keeps push notification settings in one named preferences store: the master switch, breaking
 * news, per-event flags, the GCM token and a version code. Boolean flags go through the private
 * get/set pair. initDefaults seeds the per-event flags without overwriting earlier choices, except
 * comment_reply, which it forces off each time.
 */
package ru.pelrorex.push;

import android.content.Context;

import javax.inject.Inject;

import ru.pelrorex.user.PreferencesAdapter;

public class PushPreferences {

    private final PreferencesAdapter adapter;

    @Inject
    public PushPreferences(Context ctx) {
        // Every accessor below reads and writes the store opened here under the name
        // push_preferences.
        adapter = PreferencesAdapter.newInstance(ctx, "push_preferences");
    }

    public boolean arePushesEnabled() {
        // Reads true when the key was never written, so pushes count as on even before
        // initDefaults runs.
        return get("push_is_enabled", true);
    }

    public void setPushesEnabled(boolean enabled) {
        set("push_is_enabled", enabled);
    }

    public boolean areBreakingNewsEnabled() {
        return get("breaking_news", true);
    }

    public void setBreakingNewsEnabled(boolean enabled) {
        set("breaking_news", enabled);
    }

    public String getPushToken() {
        // Null until a token is first saved; PushRegistrationTask treats an empty value as having
        // no previous token.
        return adapter.get("registration_id", null);
    }

    public void setPushToken(String regId) {
        adapter.put("registration_id", regId);
    }

    public int getVersionCode() {
        // -1 means no version code has been recorded yet.
        return adapter.get("version_code", -1);
    }

    public void setVersionCode(int code) {
        adapter.put("version_code", code);
    }

    public boolean get(String key) {
        // Unlike the master and breaking-news getters, an unset key read through this public
        // lookup comes back false.
        return get(key, false);
    }

    private boolean get(String key, boolean defaultValue) {
        return adapter.get(key, defaultValue);
    }

    public void set(String key, boolean value) {
        adapter.put(key, value);
    }

    private void setIfNeed(String key, boolean value) {
        // Writes only when the key has no stored value, so repeated initDefaults calls keep a
        // user's earlier choice.
        if (adapter.notSet(key)) {
            set(key, value);
        }
    }

    /**
     * Save default values for push
     */

    public void initDefaults() {
        // always reset, unlike the values below
        set("comment_reply", false);

        setIfNeed("push_is_enabled", true);
        setIfNeed("breaking_news", true);
        setIfNeed("before_match_start", false);
        setIfNeed("match_team_player", false);
        setIfNeed("match_yellow_card", false);
        setIfNeed("match_red_card", true);
        setIfNeed("match_break", false);
        setIfNeed("match_start", true);
        setIfNeed("match_goal", true);
        setIfNeed("match_end", true);
        setIfNeed("match_video", false);
        setIfNeed("hockey_before_match_start", false);
        setIfNeed("hockey_period_start", true);
        setIfNeed("hockey_match_start", true);
        setIfNeed("hockey_match_end", true);
        setIfNeed("hockey_match_break", true);
        setIfNeed("hockey_match_goal", true);
    }

}
