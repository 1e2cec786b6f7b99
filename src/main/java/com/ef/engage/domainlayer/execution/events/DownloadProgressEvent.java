/*
 * Download progress event carrying an action id, an optional error code and an untyped data
 * payload that getData returns.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class DownloadProgressEvent extends BaseEvent {
    /**
     * The three markers are -100, -110 and -130, each distinct from the others.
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
     * Leaves data null, so getData returns null for events built this way.
     */
    public DownloadProgressEvent(int actionId) {
        super(actionId);
    }

    public DownloadProgressEvent(int actionId, Object data, int errorCode) {
        super(actionId, errorCode);
        this.data = data;
    }

    public DownloadProgressEvent(int actionId, Object data) {
        super(actionId);
        this.data = data;
    }

}
