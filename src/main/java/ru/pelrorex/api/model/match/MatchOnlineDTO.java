package ru.pelrorex.api.model.match;

import java.util.List;

import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.api.model.Stadium;
import ru.pelrorex.api.model.TabsState;

/**
 * The online data of one match: the match itself plus live text, goals, venue and tabs.
 */
public class MatchOnlineDTO extends MatchDTO {

    /**
     * Left at 0 when the key is absent, which then reads as a league match.
     */
    private int playoffType;
    /**
     * Arrays are returned as held; writing into them changes this object.
     */
    private String[] goalsByPeriods;
    private Stadium stadium;
    private List<Tv> tv;
    private String[] referees;
    private List<Message> messages;
    /**
     * The field is named tabs, not tabsState; a mapping by field name reads the key tabs.
     */
    private TabsState tabs;
    /**
     * False both when the key is absent and when the broadcast is not live.
     */
    private boolean broadcastLive;

    /**
     * 0 for a league match; a playoff match has no table to open.
     */
    public int getPlayoffType() {
        return playoffType;
    }

    /**
     * Score of each period, e.g. "1:0".
     */
    public String[] getGoalsByPeriods() {
        return goalsByPeriods;
    }

    public Stadium getStadium() {
        return stadium;
    }

    public List<Tv> getTv() {
        return tv;
    }

    public String[] getReferees() {
        return referees;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public TabsState getTabsState() {
        return tabs;
    }

    public boolean isBroadcastLive() {
        return broadcastLive;
    }

    public static class Goal {
        private int minute;
        private String player;

        public int getMinute() {
            return minute;
        }

        public String getPlayer() {
            return player;
        }
    }

    public static class Tv {
        private String tvName;

        public String getTvName() {
            return tvName;
        }
    }

    /**
     * A live text message; its content may hold HTML or a video iframe.
     */
    public static class Message {
        private int minute;
        private String type;
        private String content;

        public int getMinute() {
            return minute;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
