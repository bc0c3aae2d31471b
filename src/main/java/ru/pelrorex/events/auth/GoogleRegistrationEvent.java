/*
 * Carries SocialRegData; subscribers pick it by its event class.
 */
package ru.pelrorex.events.auth;

import ru.pelrorex.api.model.auth.SocialRegData;
import ru.pelrorex.events.BaseEvent;

public class GoogleRegistrationEvent extends BaseEvent<SocialRegData> {
}
