package ru.pelrorex.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ru.pelrorex.api.model.match.TeamsMatches;

/**
 * Reads the first meeting of two teams, {"time": ms}. When the teams never met the server sends
 * false or an empty list in its place, which gives null.
 */
public class FirstMatchDeserializer implements JsonDeserializer<TeamsMatches.FirstMatch> {

    @Override
    public TeamsMatches.FirstMatch deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            return null;
        }
        JsonElement time = json.getAsJsonObject().get("time");
        // A time that is a primitive but not a number, such as "abc", makes getAsLong throw
        // NumberFormatException.
        if (time == null || !time.isJsonPrimitive()) {
            return null;
        }
        return new TeamsMatches.FirstMatch(time.getAsLong());
    }
}
