/*
 * Event type with a Void payload, carrying no data beyond its class.
 */
package ru.pelrorex.events;

public class FavoritesChangedEvent extends BaseEvent<Void> {
}
