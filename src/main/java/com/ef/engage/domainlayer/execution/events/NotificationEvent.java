/*
 * Notification event built from an action id, optionally with an error code and message, each
 * passed straight to the base event.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class NotificationEvent extends BaseEvent {

    public NotificationEvent(int actionId) {
        super(actionId);
    }

    public NotificationEvent(int actionId, int errorCode) {
        super(actionId, errorCode);
    }

    public NotificationEvent(int actionId, int errorCode, String errorMessage) {
        super(actionId, errorCode, errorMessage);
    }
}
