package ru.pelrorex.events.auth;

import ru.pelrorex.events.BaseEvent;

/**
 * Posted when the signed-in state changes; the value is true when a user is signed in.
 */
public class AuthNotifyEvent extends BaseEvent<Boolean> {
}
