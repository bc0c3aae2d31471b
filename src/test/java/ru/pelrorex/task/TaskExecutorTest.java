/*
 * Runs three Echo tasks through a TaskExecutor on a cached thread pool. It checks that each
 * outcome reaches a subscriber on the main looper as a Result event carrying the token that
 * execute returned. The looper is paused, so events posted to the main thread wait until the test
 * idles it after the pool has finished. Only then does the subscriber record them, by token.
 */
package ru.pelrorex.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.LooperMode;

import ru.pelrorex.RobolectricBase;
import ru.pelrorex.analytics.CrashlyticsAdapter;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.Subscriber;

/**
 * A screen runs tasks on the shared pool and keeps the token of the run it waits for; the results come back on the
 * main thread as events stamped with their run's token.
 */
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskExecutorTest extends RobolectricBase {
    /**
     * Carries an Echo's value or its error. Its type is what the subscriber's onEventMainThread
     * parameter matches on.
     */
    static class Result extends BaseEvent<String> {
    }

    static class Echo extends TaskBase<String> {
        final String value;

        Echo(String value) {
            this.value = value;
        }

        @Override
        protected BaseEvent<String> buildEvent() {
            return new Result();
        }

        @Override
        public String run(TaskContext context) throws Exception {
            // A null value makes the run fail. The IOException's message is what the error event
            // must carry.
            if (value == null) throw new IOException("offline");
            return value;
        }
    }

    @Test
    public void resultsAndErrorsReachTheMainThreadWithTheirRunsToken() throws Exception {
        EventManager events = new EventManager(new EventBus());
        // Keyed by token, so a second event with an existing token would replace the first. The
        // size check of 3 therefore also shows that the three tokens differ.
        Map<Integer, BaseEvent<String>> received = new TreeMap<>();
        events.register(new Subscriber() {
            public void onEventMainThread(Result event) {
                // Fails inside delivery if the event arrives on any thread but the main looper's.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                received.put(event.getToken(), event);
            }
        });
        ExecutorService pool = Executors.newCachedThreadPool();
        TaskExecutor executor = new TaskExecutor(pool, new TaskRunner(events, new CrashlyticsAdapter()));

        // The earlier run still posts its own event; the test checks only that its token is
        // positive and differs from the later one's.
        int superseded = executor.execute(new Echo("first"));
        int waitedFor = executor.execute(new Echo("second"));
        int failed = executor.execute(new Echo(null));
        pool.shutdown();
        // shutdown followed by awaitTermination ensures all three runs have finished and posted
        // before the looper is drained. With the paused looper, idling too early would miss
        // events.
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(superseded > 0);
        assertNotEquals(superseded, waitedFor);
        assertEquals(3, received.size());
        assertEquals("first", received.get(superseded).getValue());
        assertEquals("second", received.get(waitedFor).getValue());
        BaseEvent<String> error = received.get(failed);
        assertTrue(error.isError());
        assertEquals("offline", error.getThrowable().getMessage());
        // An error event carries the throwable and no value.
        assertNull(error.getValue());
    }
}
