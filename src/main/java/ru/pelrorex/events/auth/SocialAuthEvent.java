/*
 * Carries a SocialAuthResult; subscribers pick it by event class.
 */
package ru.pelrorex.events.auth;

import ru.pelrorex.auth.SocialAuthResult;
import ru.pelrorex.events.BaseEvent;

public class SocialAuthEvent extends BaseEvent<SocialAuthResult> {
}
