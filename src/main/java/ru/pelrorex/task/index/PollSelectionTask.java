/*
 * Fetches one poll's status and returns only its variant id. The Event is tagged with the poll id.
 * buildEvent reads pollId, so withParams must come first for the event to name the right poll, and
 * the public field lets a listener tell apart answers for different polls.
 */
package ru.pelrorex.task.index;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.polls.PollStatus;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Asks which variant of a poll the user chose; the value is 0 when they have not voted.
 */
public class PollSelectionTask extends TaskBase<Long> {

    private final SportsApi api;
    private long pollId;

    @Inject
    public PollSelectionTask(SportsApi api) {
        this.api = api;
    }

    public PollSelectionTask withParams(long pollId) {
        this.pollId = pollId;
        return this;
    }

    @Override
    protected BaseEvent<Long> buildEvent() {
        return new Event(pollId);
    }

    @Override
    public Long run(TaskContext context) throws Exception {
        PollStatus status = ApiHelper.execute(api.getPollStatus(pollId));
        // Only the variant id is kept; the rest of PollStatus is dropped.
        return status.getVariantId();
    }

    public static class Event extends BaseEvent<Long> {

        public final long pollId;

        public Event(long pollId) {
            this.pollId = pollId;
        }
    }
}
