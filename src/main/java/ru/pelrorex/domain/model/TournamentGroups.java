package ru.pelrorex.domain.model;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Tournaments of one load, by tab type (popular, national, international).
 */
public class TournamentGroups {

    private final Map<Tournament.Type, List<Tournament>> groups = new EnumMap<>(Tournament.Type.class);

    public List<Tournament> get(Tournament.Type type) {
        // Null for a type that was never put.
        return groups.get(type);
    }

    public void put(Tournament.Type type, List<Tournament> tournaments) {
        groups.put(type, tournaments);
    }
}
