/*
 * Event type with a Void payload; its class alone identifies the event.
 */
package ru.pelrorex.events.imp;

import ru.pelrorex.events.BaseEvent;

public class SendMailEvent extends BaseEvent<Void> {
}
