/*
 * Turns a PushRequest into the push service's JSON body by copying each field under its wire name
 * into a Gson tree and then writing that tree. A field that is still null becomes a JSON null
 * member, which the writer then drops; platform is the one member always present.
 */
package ru.pelrorex.push;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import javax.inject.Inject;

/**
 * Writes a {@link PushRequest} as the push service's JSON, leaving out every part not set.
 * Example: {"platform":"GCM","token":"t","team_ids":[1,2]}.
 */
public class PushRequestSerializer {

    /**
     * Plain Gson writes no null members, so the parts left unset are not sent.
     */
    private final Gson gson = new Gson();

    @Inject
    public PushRequestSerializer() {
    }

    public String serialize(PushRequest request) {
        JsonObject json = new JsonObject();
        json.addProperty("platform", "GCM");
        json.addProperty("token", request.token);
        json.addProperty("sandbox", request.sandbox);
        // A null language gives null here rather than reading code from it.
        json.addProperty("language", request.language != null ? request.language.code : null);
        json.addProperty("locale", request.locale);
        json.addProperty("timezone", request.timeZone);
        // Without initTypes no types object is added; with it, the keys follow the map's insertion
        // order.
        if (request.types != null) {
            JsonObject types = new JsonObject();
            for (Map.Entry<String, Boolean> type : request.types.entrySet()) {
                types.addProperty(type.getKey(), type.getValue());
            }
            json.add("types", types);
        }
        json.addProperty("remove_events", request.removeEvents);
        json.addProperty("remove_favorite_teams", request.removeFavoriteTeams);
        json.add("team_ids", toJson(request.teamIds));
        json.add("events", toJson(request.events));
        return gson.toJson(json);
    }

    private static JsonArray toJson(long[] ids) {
        // Null maps to null so the member is dropped; an empty array still gives [], so "no ids"
        // and "not set" stay apart.
        if (ids == null) {
            return null;
        }
        JsonArray array = new JsonArray();
        for (long id : ids) {
            array.add(id);
        }
        return array;
    }
}
