/*
 * Carries a Boolean result; subscribers pick it by event class.
 */
package ru.pelrorex.events.imp;

import ru.pelrorex.events.BaseEvent;

public class UpdateCategoriesEvent extends BaseEvent<Boolean> {
}
