/*
 * Checks EventManager over a new EventBus with the main looper paused, so main-thread deliveries
 * wait until the test idles the looper. Plain events reach only the listeners registered when they
 * are posted. Sticky events also reach listeners that call registerSticky later, until
 * removeStickyEvent drops them.
 */
package ru.pelrorex.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.LooperMode;

import ru.pelrorex.RobolectricBase;

/**
 * In PAUSED mode the main looper runs queued work only when idle() is called, which fixes the
 * point at which deliveries happen.
 */
@LooperMode(LooperMode.Mode.PAUSED)
public class EventManagerTest extends RobolectricBase {
    /**
     * A subclass of its own, so delivery by event class finds only the onEventMainThread(Done)
     * handlers in these tests.
     */
    static class Done extends BaseEvent<String> {
    }

    private static Done done(String value, boolean sticky) {
        Done event = new Done();
        event.withValue(value);
        event.setSticky(sticky);
        return event;
    }

    /** A screen's listener: an anonymous Subscriber, as the screens hold them. */
    private static Subscriber listener(List<String> got) {
        // EventBus finds the handler by its name, onEventMainThread, and its parameter type, Done.
        return new Subscriber() {
            public void onEventMainThread(Done event) {
                got.add(event.getValue());
            }
        };
    }

    @Test
    public void plainEventsReachOnlyCurrentSubscribersStickyOnesAlsoLaterOnes() throws Exception {
        EventManager events = new EventManager(new EventBus());
        List<String> early = new ArrayList<>();
        Subscriber earlyListener = listener(early);
        events.register(earlyListener);
        // Posting from another thread queues the delivery for the main looper, so early stays
        // empty until the idle() below runs.
        Thread worker = new Thread(() -> events.post(done("plain", false)));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        events.post(done("sticky", true));
        // Unregistered before the next idle, so "after unregister" never reaches early.
        events.unregister(earlyListener);
        events.post(done("after unregister", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("plain", "sticky"), early);

        List<String> late = new ArrayList<>();
        events.register(listener(late));
        List<String> lateSticky = new ArrayList<>();
        events.registerSticky(listener(lateSticky));
        shadowOf(Looper.getMainLooper()).idle();
        // A plain register does not get the sticky event posted earlier; only registerSticky does.
        assertEquals(List.of(), late);
        assertEquals(List.of("sticky"), lateSticky);
    }

    @Test
    public void aRemovedStickyEventIsNotDeliveredAgain() {
        EventManager events = new EventManager(new EventBus());
        Done result = done("categories", true);
        events.post(result);
        // The sticky event is removed before any sticky listener registers, so none gets it.
        events.removeStickyEvent(result);
        List<String> got = new ArrayList<>();
        events.registerSticky(listener(got));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), got);
    }
}
