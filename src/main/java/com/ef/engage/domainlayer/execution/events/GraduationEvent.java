/*
 * Graduation event built from an action id, optionally with an error code and message, each passed
 * straight to the base event.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class GraduationEvent extends BaseEvent {

    public GraduationEvent(int actionId) {
        super(actionId);
    }

    public GraduationEvent(int actionId, int errorCode) {
        super(actionId, errorCode);
    }

    public GraduationEvent(int actionId, int errorCode, String errorMessage) {
        super(actionId, errorCode, errorMessage);
    }
}
