package ru.pelrorex.domain.manager;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import ru.pelrorex.api.model.Fact;

/**
 * The stored facts shown on empty screens.
 */
public class FactManager {

    private final Random random = new Random();

    @Inject
    public FactManager() {
    }

    /**
     * Replaces the stored facts with the given list.
     */
    public void saveAll(List<Fact> facts) {
        // An empty list leaves no facts, and getRandom then returns null.
        SQLite.delete(Fact.class).execute();
        for (Fact fact : facts) {
            fact.save();
        }
    }

    /**
     * Null while no facts are stored.
     */
    public String getRandom() {
        List<Fact> facts = SQLite.select().from(Fact.class).queryList();
        // nextInt(size) yields 0 to size - 1. The empty check avoids nextInt(0), which throws.
        return facts.isEmpty() ? null : facts.get(random.nextInt(facts.size())).getText();
    }
}
