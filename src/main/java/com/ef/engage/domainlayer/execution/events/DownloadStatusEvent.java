/*
 * Download status event with the same shape as the progress event: an action id, an optional error
 * code and an untyped payload that getData returns.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class DownloadStatusEvent extends BaseEvent {
    /**
     * Same values as in DownloadProgressEvent: -100, -110 and -130.
     */
    public static final int PROGRESS = -100;
    public static final int CANCELLED = -110;
    public static final int FAILURE = -130;

    public Object getData() {
        return data;
    }

    /**
     * There is no setter, so this holds whatever the constructor received.
     */
    protected Object data;

    /**
     * Leaves data null, so getData returns null.
     */
    public DownloadStatusEvent(int actionId) {
        super(actionId);
    }

    public DownloadStatusEvent(int actionId, Object data, int errorCode) {
        super(actionId, errorCode);
        this.data = data;
    }

    public DownloadStatusEvent(int actionId, Object data) {
        super(actionId);
        this.data = data;
    }
}
