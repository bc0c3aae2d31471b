package ru.pelrorex.task.tournament;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.TournamentApi;
import ru.pelrorex.domain.model.Tournament;
import ru.pelrorex.domain.model.TournamentGroups;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Loads the tournaments of a category of one or more types in one request and groups them by
 * type; its event names the types, so each tab knows whether the result is for it.
 */
public class GetTournamentsTask extends TaskBase<TournamentGroups> {

    private final TournamentApi api;
    private long categoryId;
    private Tournament.Type[] types;

    @Inject
    public GetTournamentsTask(TournamentApi api) {
        this.api = api;
    }

    /**
     * types is kept as passed, not copied, and run reads its length, so it must be non-null. The
     * event shares the same array.
     */
    public GetTournamentsTask withParams(long categoryId, Tournament.Type... types) {
        this.categoryId = categoryId;
        this.types = types;
        return this;
    }

    @Override
    protected BaseEvent<TournamentGroups> buildEvent() {
        // The event carries the very array run groups by, so a tab can match the result against
        // the types it asked for.
        return new Event(types);
    }

    @Override
    public TournamentGroups run(TaskContext context) throws Exception {
        // For example, types NATIONAL and INTERNATIONAL become their two ids, in the same order.
        int[] typeIds = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            typeIds[i] = types[i].id;
        }
        List<Tournament> tournaments = ApiHelper.execute(api.getTournaments(categoryId, typeIds));

        // Every requested type gets a list, empty when nothing came for it.
        TournamentGroups groups = new TournamentGroups();
        for (Tournament.Type type : types) {
            groups.put(type, new ArrayList<Tournament>());
        }
        if (tournaments != null) {
            for (Tournament tournament : tournaments) {
                // With one type asked for, all belong to it (a popular tournament still names its
                // own type); otherwise each goes to the type it names, if asked for.
                Tournament.Type type = types.length == 1 ? types[0] : Tournament.Type.forId(tournament.getTypeId());
                // A tournament whose type id forId leaves as null, or whose type has no list, is
                // dropped.
                List<Tournament> group = type != null ? groups.get(type) : null;
                if (group != null) {
                    group.add(tournament);
                }
            }
        }
        return groups;
    }

    public static class Event extends BaseEvent<TournamentGroups> {
        private final Tournament.Type[] types;

        public Event(Tournament.Type[] types) {
            this.types = types;
        }

        public Tournament.Type[] getTypes() {
            return types;
        }
    }
}
