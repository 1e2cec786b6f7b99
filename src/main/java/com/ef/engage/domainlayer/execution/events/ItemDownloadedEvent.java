/*
 * Event for a downloaded item: an action id, an optional error code, and a module id set after
 * construction.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class ItemDownloadedEvent extends BaseEvent {
    private int moduleId;

    public ItemDownloadedEvent(int actionId) {
        super(actionId);
    }

    public ItemDownloadedEvent(int actionId, int errorCode) {
        super(actionId, errorCode);
    }

    /**
     * Returns this so the call can follow the constructor; until it runs, getItem returns 0.
     */
    public ItemDownloadedEvent setItem(int moduleId) {
        this.moduleId = moduleId;
        return this;
    }

    public int getItem() {
        return moduleId;
    }
}
