package ru.pelrorex.events;

/**
 * Marker for the event listeners screens hold as fields; their public onEvent* methods receive the
 * events through {@link EventManager}.
 */
public interface Subscriber {
}
