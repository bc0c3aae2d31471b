/*
 * Carries a CommentItem; subscribers pick it by its event class.
 */
package ru.pelrorex.events.imp;

import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.ui.items.CommentItem;

public class SendCommentEvent extends BaseEvent<CommentItem> {
}
