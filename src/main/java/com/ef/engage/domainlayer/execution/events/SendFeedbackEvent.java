/*
 * Feedback event built with no values, or from an action id, optionally with an error code and
 * message.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class SendFeedbackEvent extends BaseEvent {

    /**
     * Leaves every value to the base event's no-argument constructor.
     */
    public SendFeedbackEvent() {
    }

    public SendFeedbackEvent(int actionId) {
        super(actionId);
    }

    public SendFeedbackEvent(int actionId, int errorCode) {
        super(actionId, errorCode);
    }

    public SendFeedbackEvent(int actionId, int errorCode, String errorMessage) {
        super(actionId, errorCode, errorMessage);
    }
}
