/*
 * Sends one vote for a poll variant and returns the server's Vote unchanged. The Event carries
 * both ids so the answer can be matched to the vote that was asked for.
 */
package ru.pelrorex.task.index;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.polls.Vote;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;

/**
 * Votes for a variant of a poll; a refused vote is a result that is not a success.
 */
public class VotePollTask extends TaskBase<Vote> {

    private final SportsApi api;
    private long pollId;
    private long variantId;

    @Inject
    public VotePollTask(SportsApi api) {
        this.api = api;
    }

    public VotePollTask withParams(long pollId, long variantId) {
        this.pollId = pollId;
        this.variantId = variantId;
        return this;
    }

    @Override
    protected BaseEvent<Vote> buildEvent() {
        // Both ids are copied into the event when it is built, so it names the requested vote
        // whatever the response holds; if withParams has not run first, both ids are 0.
        return new Event(pollId, variantId);
    }

    @Override
    public Vote run(TaskContext context) throws Exception {
        // The Vote is returned as given, with no checks here.
        return ApiHelper.execute(api.voteInPoll(pollId, variantId));
    }

    public static class Event extends BaseEvent<Vote> {

        public final long pollId;
        public final long variantId;

        public Event(long pollId, long variantId) {
            this.pollId = pollId;
            this.variantId = variantId;
        }
    }
}
