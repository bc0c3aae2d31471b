package ru.pelrorex.api.internal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

import ru.pelrorex.api.model.match.MatchOnlineDTO;

/**
 * Reads a match's online data. The server writes a list it has no items for as false or "", and
 * some lists as an object keyed by item id; both are turned into what the model expects (no list,
 * or the object's values in their order) before plain Gson reads the rest.
 */
public class MatchOnlineDeserializer implements JsonDeserializer<MatchOnlineDTO> {

    /**
     * Keys normalized at the top level; "goals" is normalized inside each team of TEAMS.
     */
    private static final String[] LISTS = {"messages", "tv", "referees", "goals_by_periods"};
    private static final String[] TEAMS = {"command1", "command2"};

    private final Gson gson;

    /**
     * The Gson passed in must not have this deserializer registered, or fromJson would recurse.
     */
    public MatchOnlineDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public MatchOnlineDTO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The tree is changed in place before it is read; a non-object goes to gson untouched.
        if (json.isJsonObject()) {
            JsonObject match = json.getAsJsonObject();
            for (String key : LISTS) {
                normalizeList(match, key);
            }
            for (String key : TEAMS) {
                JsonElement team = match.get(key);
                if (team != null && team.isJsonObject()) {
                    normalizeList(team.getAsJsonObject(), "goals");
                }
            }
        }
        return gson.fromJson(json, typeOfT);
    }

    private static void normalizeList(JsonObject parent, String key) {
        JsonElement value = parent.get(key);
        // A list and an explicit null are left as they are.
        if (value == null || value.isJsonArray() || value.isJsonNull()) {
            return;
        }
        if (value.isJsonObject()) {
            JsonArray list = new JsonArray();
            // E.g. {"7": a, "3": b} becomes [a, b]: the keys are dropped and the order kept.
            for (Map.Entry<String, JsonElement> item : value.getAsJsonObject().entrySet()) {
                list.add(item.getValue());
            }
            parent.add(key, list);
        } else {
            // false, "" or any other primitive: the key is removed, so the field keeps its
            // default.
            parent.remove(key);
        }
    }
}
