/*
 * Checks each match against the device calendar on the pool thread and records the answer on the
 * match itself.
 */
package ru.pelrorex.task.center;

import java.util.List;

import javax.inject.Inject;

import ru.pelrorex.domain.manager.CalendarManager;
import ru.pelrorex.domain.model.Match;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Marks the matches that have an event in the device calendar; the result is the same list.
 */
public class CalendarMatchesTask extends TaskBase<List<Match>> {

    private final CalendarManager calendarManager;
    private List<Match> matches;

    @Inject
    public CalendarMatchesTask(CalendarManager calendarManager) {
        this.calendarManager = calendarManager;
    }

    public CalendarMatchesTask withParams(List<Match> matches) {
        this.matches = matches;
        return this;
    }

    @Override
    protected BaseEvent<List<Match>> buildEvent() {
        return new Event();
    }

    @Override
    public List<Match> run(TaskContext context) throws Exception {
        // Changes the caller's Match objects in place, so the list the event carries is the one
        // passed to withParams; an empty list returns at once.
        for (Match match : matches) {
            // One calendar lookup per match, in list order.
            match.setHasCalendarEvent(calendarManager.hasEvent(match));
        }
        return matches;
    }

    public static class Event extends BaseEvent<List<Match>> {}
}
