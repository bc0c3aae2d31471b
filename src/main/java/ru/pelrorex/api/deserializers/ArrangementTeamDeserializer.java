package ru.pelrorex.api.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.api.model.match.MatchArrangement;

/**
 * Reads a team's formation: {"name", "formation": "4-4-2", "players": [...]}, the players listed
 * from the goalkeeper forward. They are split into lines: the goalkeeper alone, then one line per
 * number of the formation. Players past the formation are not on the field and are left out; a
 * formation that does not parse puts all players in one line.
 */
public class ArrangementTeamDeserializer implements JsonDeserializer<MatchArrangement.Team> {

    /**
     * Built once: Gson needs the generic List element type, which a class literal cannot express.
     */
    private static final Type PLAYERS = new TypeToken<List<MatchArrangement.Player>>() {
    }.getType();

    private final Gson gson;

    public ArrangementTeamDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public MatchArrangement.Team deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A team that is not an object reads as null instead of failing the whole arrangement.
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject team = json.getAsJsonObject();
        String name = getString(team, "name");
        String formation = getString(team, "formation");

        JsonElement playersJson = team.get("players");
        // Players are read with the injected gson, not the context; a missing or non-list value
        // gives no players.
        List<MatchArrangement.Player> players = playersJson != null && playersJson.isJsonArray()
                ? gson.<List<MatchArrangement.Player>>fromJson(playersJson, PLAYERS)
                : new ArrayList<MatchArrangement.Player>();

        return new MatchArrangement.Team(name, formation, split(players, formation));
    }

    private static List<List<MatchArrangement.Player>> split(List<MatchArrangement.Player> players, String formation) {
        List<List<MatchArrangement.Player>> lines = new ArrayList<>();
        int[] sizes = parseSizes(formation);
        if (sizes == null) {
            if (!players.isEmpty()) {
                lines.add(players);
            }
            return lines;
        }
        // E.g. "4-4-2" with 14 players gives lines of 1, 4, 4 and 2, leaving the last 3 out; with
        // 7 players, 1, 4 and 2.
        int from = 0;
        for (int size : sizes) {
            if (from >= players.size()) {
                break;
            }
            int to = Math.min(from + size, players.size());
            // Copied, as subList is only a view backed by players.
            lines.add(new ArrayList<>(players.subList(from, to)));
            from = to;
        }
        return lines;
    }

    /**
     * "4-4-2" gives {1, 4, 4, 2}; null when any part is not a positive number.
     */
    private static int[] parseSizes(String formation) {
        if (formation == null || formation.isEmpty()) {
            return null;
        }
        // Spaces around each part are trimmed; an empty part, as in "4--2", fails to parse and
        // gives null.
        String[] parts = formation.split("-");
        int[] sizes = new int[parts.length + 1];
        // Slot 0 is the goalkeeper's line, always one player.
        sizes[0] = 1;
        try {
            for (int i = 0; i < parts.length; i++) {
                sizes[i + 1] = Integer.parseInt(parts[i].trim());
                if (sizes[i + 1] <= 0) {
                    return null;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return sizes;
    }

    private static String getString(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
