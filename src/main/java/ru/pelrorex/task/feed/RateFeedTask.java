/*
 * Sends an up or down vote for one document through SportsApi and returns the API's Rate along
 * with the caller's cache slot, direction and callback. withParams stores these values in fields
 * and must be called before run. run reads them once, picks the endpoint by direction and packs
 * everything into a RateResult. buildEvent supplies a fresh Event typed for that result.
 */
package ru.pelrorex.task.feed;

import javax.inject.Inject;

import ru.pelrorex.api.ApiHelper;
import ru.pelrorex.api.SportsApi;
import ru.pelrorex.api.model.Rate;
import ru.pelrorex.api.params.CacheType;
import ru.pelrorex.api.params.DocType;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.task.TaskBase;
import ru.pelrorex.task.TaskContext;
import ru.pelrorex.ui.util.RateHelper;
import ru.pelrorex.util.callbacks.rate.RateCompletionCallback;

/**
 * Rates a document up or down; the result carries back where the document was shown, so the screen
 * can tell whether the user is still on it.
 */
public class RateFeedTask extends TaskBase<RateFeedTask.RateResult> {

    private final SportsApi api;

    /**
     * Request parameters are set only by withParams and stay null or 0 until then; run reads
     * docType.value, so calling run first throws NullPointerException.
     */
    private DocType docType;
    private long id;
    private CacheType cacheType;
    /**
     * The slot within the cache named by cacheType; it is never used to choose anything here, only
     * carried into RateResult.
     */
    private int cachePosition;
    private RateHelper.Direction direction;
    private RateCompletionCallback callback;

    @Inject
    public RateFeedTask(SportsApi api) {
        this.api = api;
    }

    /**
     * Returns this so the call can be chained; a second call overwrites every field, so one
     * instance holds one request at a time.
     */
    public RateFeedTask withParams(DocType docType, long id, CacheType cacheType, int cachePosition,
                                   RateHelper.Direction direction, RateCompletionCallback callback) {
        this.docType = docType;
        this.id = id;
        this.cacheType = cacheType;
        this.cachePosition = cachePosition;
        this.direction = direction;
        this.callback = callback;
        return this;
    }

    @Override
    protected BaseEvent<RateResult> buildEvent() {
        return new Event();
    }

    /**
     * Any direction other than GOOD goes to rateBad; both endpoints get "json" as the first
     * argument and docType.value as the document type.
     */
    @Override
    public RateResult run(TaskContext context) throws Exception {
        // A refused rating (e.g. a second vote) still answers 200, with the reason in its error.
        Rate rate = ApiHelper.execute(direction == RateHelper.Direction.GOOD
                ? api.rateGood("json", docType.value, id)
                : api.rateBad("json", docType.value, id));
        // The server's Rate is paired with the caller's own values, not values from the response,
        // so the receiver can match it to the item that was rated.
        return new RateResult(rate, cacheType, cachePosition, direction, callback);
    }

    /**
     * Immutable carrier: every field is final and set once in the package-private constructor, so
     * only code in this package creates it.
     */
    public static class RateResult {
        private final Rate rate;
        private final CacheType cacheType;
        private final int cachePosition;
        private final RateHelper.Direction direction;
        private final RateCompletionCallback callback;

        RateResult(Rate rate, CacheType cacheType, int cachePosition, RateHelper.Direction direction,
                   RateCompletionCallback callback) {
            this.rate = rate;
            this.cacheType = cacheType;
            this.cachePosition = cachePosition;
            this.direction = direction;
            this.callback = callback;
        }

        public Rate getRate() {
            return rate;
        }

        public CacheType getCacheType() {
            return cacheType;
        }

        public int getCachePosition() {
            return cachePosition;
        }

        public RateHelper.Direction getDirection() {
            return direction;
        }

        public RateCompletionCallback getCallback() {
            return callback;
        }
    }

    public static class Event extends BaseEvent<RateResult> {}
}
