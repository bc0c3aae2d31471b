package ru.pelrorex.events;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: subscribers get events in their public onEvent* methods (onEventMainThread
 * on the main thread), sticky events also when they register later with registerSticky.
 */
public class EventManager {

    private final EventBus bus;

    public EventManager(EventBus bus) {
        this.bus = bus;
    }

    public void register(Object subscriber) {
        // Opened before bus.register, so no delivery can reach a method that is not yet
        // accessible.
        openMethods(subscriber);
        bus.register(subscriber);
    }

    public void registerSticky(Object subscriber) {
        // Before registerSticky, which may deliver a stored sticky event while registering.
        openMethods(subscriber);
        bus.registerSticky(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(BaseEvent<?> event) {
        if (event.isSticky()) {
            // postSticky delivers now and also keeps the event for later registerSticky calls.
            bus.postSticky(event);
        } else {
            bus.post(event);
        }
    }

    public void removeStickyEvent(BaseEvent<?> event) {
        bus.removeStickyEvent(event);
    }

    /**
     * EventBus calls the onEvent methods by reflection without setAccessible. Android allows that
     * for a public method of a non-public class (an anonymous Subscriber); a JVM does not, so the
     * methods EventBus caches for the subscriber's class are made accessible before it uses them.
     */
    private void openMethods(Object subscriber) {
        try {
            // A private EventBus field read by name; if it cannot be read, the catch skips the
            // whole step.
            Field finderField = EventBus.class.getDeclaredField("subscriberMethodFinder");
            finderField.setAccessible(true);
            Object finder = finderField.get(bus);
            Method find = finder.getClass().getDeclaredMethod("findSubscriberMethods", Class.class);
            find.setAccessible(true);
            // Loops over the method list that findSubscriberMethods returns for the subscriber's
            // class.
            for (Object subscriberMethod : (List<?>) find.invoke(finder, subscriber.getClass())) {
                Field methodField = subscriberMethod.getClass().getDeclaredField("method");
                methodField.setAccessible(true);
                ((Method) methodField.get(subscriberMethod)).setAccessible(true);
            }
        } catch (Exception ignored) {
            // register reports a subscriber without onEvent methods itself
        }
    }
}
