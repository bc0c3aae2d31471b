/*
 * Holds the fields of one push service request, filled by the nested Builder and read field by
 * field by PushRequestSerializer in the same package. The boxed Booleans, references and arrays
 * stay null until set, and a null field is left out of the JSON, so a request sends only what the
 * caller chose.
 */
package ru.pelrorex.push;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request body for the push service; only the parts that were set are sent.
 */
public class PushRequest {

    /**
     * The event types the service knows, named as the push preferences store them.
     */
    static final String[] TYPES = {
            "breaking_news", "comment_reply",
            "before_match_start", "match_team_player", "match_yellow_card", "match_red_card",
            "match_break", "match_start", "match_goal", "match_end", "match_video",
            "hockey_before_match_start", "hockey_period_start", "hockey_match_start",
            "hockey_match_end", "hockey_match_break", "hockey_match_goal"
    };

    /**
     * Boxed, so null means the flag is not sent at all rather than sent as false.
     */
    Boolean sandbox;
    String token;
    PushLanguage language;
    String locale;
    String timeZone;
    /**
     * Null until initTypes runs; after that it has one entry per name in TYPES, in the order of
     * that array.
     */
    Map<String, Boolean> types;
    Boolean removeEvents;
    Boolean removeFavoriteTeams;
    /**
     * Holds the caller's array, not a copy, so changing it after setTeamIds changes what is sent;
     * an empty array is sent as [], null not at all.
     */
    long[] teamIds;
    long[] events;

    public static class Builder {
        /**
         * build hands out this same instance, so a setter called after build still changes the
         * built request.
         */
        private final PushRequest request = new PushRequest();

        public Builder setSandbox(boolean sandbox) {
            request.sandbox = sandbox;
            return this;
        }

        public Builder setToken(String token) {
            request.token = token;
            return this;
        }

        public Builder setLanguage(PushLanguage language) {
            request.language = language;
            return this;
        }

        public Builder setLocale(String locale) {
            request.locale = locale;
            return this;
        }

        public Builder setTimeZone(String timeZone) {
            request.timeZone = timeZone;
            return this;
        }

        /**
         * Every type is sent; with pushes disabled all are off, else each follows its preference.
         */
        public Builder initTypes(boolean enabled, PushPreferences prefs) {
            request.types = new LinkedHashMap<>();
            for (String type : TYPES) {
                // With enabled false the && stops before prefs.get, so prefs is not read and every
                // value is false.
                request.types.put(type, enabled && prefs.get(type));
            }
            return this;
        }

        public Builder setRemoveEvents(boolean removeEvents) {
            request.removeEvents = removeEvents;
            return this;
        }

        public Builder setRemoveFavoriteTeams(boolean removeFavoriteTeams) {
            request.removeFavoriteTeams = removeFavoriteTeams;
            return this;
        }

        public Builder setTeamIds(long[] teamIds) {
            request.teamIds = teamIds;
            return this;
        }

        public Builder setEvents(long[] events) {
            request.events = events;
            return this;
        }

        public PushRequest build() {
            return request;
        }
    }
}
