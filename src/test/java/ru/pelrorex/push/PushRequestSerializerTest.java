/*
 * Checks the JSON that PushRequestSerializer writes for three kinds of PushRequest. In all three,
 * platform "GCM" and the token come first. Only the fields the builder set follow, in a fixed key
 * order, with PushLanguage written in lower case.
 */
package ru.pelrorex.push;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PushRequestSerializerTest {

    private final PushRequestSerializer serializer = new PushRequestSerializer();

    @Test
    public void writesThePushServiceKeysAndLeavesOutWhatIsNotSet() {
        PushRequest settings = new PushRequest.Builder().setSandbox(false).setToken("t1").setLanguage(PushLanguage.RU)
                .setLocale("uk_UA").setTimeZone("Europe/Kiev").build();
        // Locale and time zone are copied as given. The language enum becomes "ru".
        assertEquals("{\"platform\":\"GCM\",\"token\":\"t1\",\"sandbox\":false,\"language\":\"ru\",\"locale\":\"uk_UA\","
                + "\"timezone\":\"Europe/Kiev\"}", serializer.serialize(settings));

        PushRequest subscribe = new PushRequest.Builder().setToken("t1").setTeamIds(new long[]{111, 112}).setEvents(new long[]{1001}).build();
        // Fields that were not set, such as sandbox and language, are left out rather than written
        // as null. Long arrays are written as JSON number arrays.
        assertEquals("{\"platform\":\"GCM\",\"token\":\"t1\",\"team_ids\":[111,112],\"events\":[1001]}", serializer.serialize(subscribe));

        PushRequest unsubscribeAll = new PushRequest.Builder().setToken("t0").setRemoveEvents(true).setRemoveFavoriteTeams(true).build();
        // The remove flags are written only when set, here both true.
        assertEquals("{\"platform\":\"GCM\",\"token\":\"t0\",\"remove_events\":true,\"remove_favorite_teams\":true}",
                serializer.serialize(unsubscribeAll));
    }
}
