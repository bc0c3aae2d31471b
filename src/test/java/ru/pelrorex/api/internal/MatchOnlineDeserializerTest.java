/*
 * Checks how the app's Gson reads an online match. Fields the server sends as false or as an empty
 * string come out null. Objects keyed by number, such as referees and goals, become arrays or
 * lists in the order their keys appear.
 */
package ru.pelrorex.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ru.pelrorex.api.model.match.MatchOnlineDTO;
import ru.pelrorex.di.modules.ApiModule;

public class MatchOnlineDeserializerTest {
    @Test
    public void emptyListsAreDroppedAndKeyedListsReadInOrder() {
        String json = "{\"id\":5,\"messages\":false,\"tv\":\"\",\"referees\":{\"7\":\"A. Judge\",\"3\":\"B. Line\"},"
                + "\"goals_by_periods\":[\"1:0\",\"0:1\"],\"stadium\":{\"name\":\"Arena\"},"
                + "\"command1\":{\"name\":\"Lions\",\"goals\":{\"9\":{\"minute\":12,\"player\":\"Koval\"},\"2\":{\"minute\":80,\"player\":\"Rudenko\"}}},"
                + "\"command2\":{\"name\":\"Rams\",\"goals\":false}}";
        MatchOnlineDTO match = new ApiModule().provideGson().fromJson(json, MatchOnlineDTO.class);

        assertEquals(5, match.getId());
        assertNull(match.getMessages());
        assertNull(match.getTv());
        // The keys are "7" then "3", and "A. Judge" is still first, so the order of appearance is
        // kept rather than sorted by key.
        assertEquals("A. Judge", match.getReferees()[0]);
        assertEquals("B. Line", match.getReferees()[1]);
        assertEquals("0:1", match.getGoalsByPeriods()[1]);
        assertEquals("Arena", match.getStadium().getName());
        // The same holds for goals: key 9 comes before key 2, so Koval's goal is index 0 and the
        // 80th-minute goal is index 1.
        assertEquals("Koval", match.getCommand1().getGoals().get(0).getPlayer());
        assertEquals(80, match.getCommand1().getGoals().get(1).getMinute());
        // goals sent as false becomes null, not an empty list.
        assertNull(match.getCommand2().getGoals());
    }
}
