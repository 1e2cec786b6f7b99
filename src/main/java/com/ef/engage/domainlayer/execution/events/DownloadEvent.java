/*
 * Download event built from an action id, optionally with an error code and message, each passed
 * to the matching base event constructor.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class DownloadEvent extends BaseEvent {

    public DownloadEvent(int actionId) {
        super(actionId);
    }

    /**
     * Leaves every value to the base event's no-argument constructor.
     */
    public DownloadEvent() {
    }

    public DownloadEvent(int actionId, int errorCode) {
        super(actionId, errorCode);
    }

    public DownloadEvent(int actionId, int errorCode, String errorMessage) {
        super(actionId, errorCode, errorMessage);
    }
}
