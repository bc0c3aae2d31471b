/*
 * Sends an up or down vote for one comment and returns the Rate the server answers with. run does
 * not use the callback given to withParams; it is placed into the Event built in buildEvent, so
 * whoever receives the result can reach it.
 */
package ru.pelrorex.task.comments;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.Rate;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.util.callbacks.rate.RateCompletionCallback;

/**
 * Rates a comment up or down; the event hands back the rate view's callback with the answer.
 */
public class RateCommentTask extends TaskBase<Rate> {

    private final SportsApi api;
    private long commentId;
    private RateHelper.Direction direction;
    private RateCompletionCallback callback;

    @Inject
    public RateCommentTask(SportsApi api) {
        this.api = api;
    }

    public RateCommentTask withParams(long commentId, RateHelper.Direction direction, RateCompletionCallback callback) {
        this.commentId = commentId;
        this.direction = direction;
        this.callback = callback;
        return this;
    }

    @Override
    protected BaseEvent<Rate> buildEvent() {
        // The event carries the callback stored by withParams, and it is null if withParams was
        // never called.
        return new Event(callback);
    }

    @Override
    public Rate run(TaskContext context) throws Exception {
        // Any direction other than GOOD, a null one included, sends the down vote. The two literal
        // arguments are passed unchanged to both calls.
        return ApiHelper.execute(direction == RateHelper.Direction.GOOD
                ? api.rateGood("json", "comment", commentId)
                : api.rateBad("json", "comment", commentId));
    }

    public static class Event extends BaseEvent<Rate> {

        public final RateCompletionCallback callback;

        public Event(RateCompletionCallback callback) {
            this.callback = callback;
        }
    }
}
