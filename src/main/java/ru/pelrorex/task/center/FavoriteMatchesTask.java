/*
 * Loads a day's favourite matches for a category. It splits the followed match ids and team ids
 * into chunks, executes one subtask per chunk, and blocks its own pool thread in a Collector until
 * every subtask's event has come back. The DTOs are merged in token order, duplicates are dropped,
 * each one is built into a Match with its follow marks, and the list is sorted. A failed subtask
 * makes run throw, so the task's Event then carries that error.
 */
package ru.pelrorex.task.center;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.MatchApi;
import ru.pelrorex.api.model.MatchDTO;
import ru.pelrorex.domain.manager.FavoritesManager;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.Subscriber;
import ru.pelrorex.task.ITask;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.task.TaskExecutor;
import ru.pelrorex.ui.builders.MatchBuilder;
import ru.pelrorex.util.CollectionUtils;

/**
 * Loads the head of the match centre: the matches of a day that the user follows, or that a
 * followed team plays, in time order. The ids go in requests of at most {@link #CHUNK}, all sent
 * at once as subtasks; the result waits for all of them and fails when one fails.
 */
public class FavoriteMatchesTask implements ITask<List<Match>> {

    /**
     * Example: 45 match ids give subtasks for ids 0-19, 20-39 and 40-44.
     */
    private static final int CHUNK = 20;

    private final FavoritesManager favoritesManager;
    private final TaskExecutor executor;
    private final EventManager eventManager;
    private final MatchBuilder matchBuilder;
    private final Provider<FavoriteMatchesSubtask> subtasks;
    private long categoryId;
    private Calendar date;

    @Inject
    public FavoriteMatchesTask(FavoritesManager favoritesManager, TaskExecutor executor, EventManager eventManager,
                               MatchBuilder matchBuilder, Provider<FavoriteMatchesSubtask> subtasks) {
        this.favoritesManager = favoritesManager;
        this.executor = executor;
        this.eventManager = eventManager;
        this.matchBuilder = matchBuilder;
        this.subtasks = subtasks;
    }

    public FavoriteMatchesTask withParams(long categoryId, Calendar date) {
        this.categoryId = categoryId;
        this.date = date;
        return this;
    }

    @Override
    public List<Match> run(TaskContext context) throws Exception {
        long[] matchIds = favoritesManager.getIds(1, categoryId, false);
        long[] teamIds = favoritesManager.getIds(2, categoryId, false);
        String day = MatchApi.formatDate(date);

        Collector collector = new Collector();
        // Registered before any subtask starts, so the collector is already listening when the
        // first subtask posts.
        eventManager.register(collector);
        List<MatchDTO> dtos;
        try {
            List<Integer> tokens = new ArrayList<>();
            // With no ids at all, no subtask runs, tokens stays empty and the result is an empty
            // list.
            for (int i = 0; i < matchIds.length; i += CHUNK) {
                tokens.add(executor.execute(subtasks.get().withParams(day, chunk(matchIds, i), CollectionUtils.EMPTY_LONG_ARRAY)));
            }
            for (int i = 0; i < teamIds.length; i += CHUNK) {
                tokens.add(executor.execute(subtasks.get().withParams(day, CollectionUtils.EMPTY_LONG_ARRAY, chunk(teamIds, i))));
            }
            // Blocks until every token has an event, taking them in the order the tokens were
            // added: match chunks first, then team chunks.
            dtos = collector.await(tokens);
        } finally {
            // In finally so the collector is removed even when await throws.
            eventManager.unregister(collector);
        }

        // A followed match of a followed team comes twice.
        Map<Long, Match> matches = new LinkedHashMap<>();
        for (MatchDTO dto : dtos) {
            // The first copy in token order is kept.
            if (!matches.containsKey(dto.getId())) {
                matches.put(dto.getId(), MatchesTask.build(dto, matchBuilder, favoritesManager));
            }
        }
        List<Match> result = new ArrayList<>(matches.values());
        // The final order comes from Match.Comparator, not from the order of the requests.
        Collections.sort(result, new Match.Comparator());
        return result;
    }

    private static long[] chunk(long[] ids, int from) {
        // The last chunk is cut at the array's end; for example, from 40 with 45 ids it copies
        // 40-44.
        return Arrays.copyOfRange(ids, from, Math.min(ids.length, from + CHUNK));
    }

    @Override
    public void onSuccess(TaskContext context, List<Match> result) {
        context.post(new Event().withValue(result));
    }

    @Override
    public void onFailure(TaskContext context, Throwable throwable) {
        Event event = new Event();
        event.setThrowable(throwable);
        context.post(event);
    }

    /**
     * Takes the subtasks' events, which may come before their tokens are known.
     */
    private static class Collector implements Subscriber {
        private final Map<Integer, FavoriteMatchesSubtask.Event> events = new HashMap<>();

        /**
         * Called for each posted subtask event; notifyAll wakes the waiting await so it rechecks
         * its current token.
         */
        public synchronized void onEvent(FavoriteMatchesSubtask.Event event) {
            events.put(event.getToken(), event);
            notifyAll();
        }

        synchronized List<MatchDTO> await(List<Integer> tokens) throws Exception {
            List<MatchDTO> result = new ArrayList<>();
            for (int token : tokens) {
                // Loops because wait may return for another token's event or spuriously; wait
                // releases the lock so onEvent can run.
                while (!events.containsKey(token)) {
                    wait();
                }
                FavoriteMatchesSubtask.Event event = events.get(token);
                if (event.isError()) {
                    // The first failed token in list order ends the wait, and the other subtasks'
                    // results are dropped.
                    throw (Exception) event.getThrowable();
                }
                // A null value list counts as no matches.
                result.addAll(CollectionUtils.emptyIfNull(event.getValue()));
            }
            return result;
        }
    }

    public static class Event extends BaseEvent<List<Match>> {}
}
