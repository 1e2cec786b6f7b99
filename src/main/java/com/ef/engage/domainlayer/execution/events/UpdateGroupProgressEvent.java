/*
 * Group progress event carrying an action id, an optional error code and a group id set after
 * construction.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class UpdateGroupProgressEvent extends BaseEvent {
    int groupId;

    public int getGroupId() {
        return groupId;
    }

    public UpdateGroupProgressEvent(int actionId) {
        super(actionId);
    }

    public UpdateGroupProgressEvent(int actionId, int errorCode) {
        super(actionId, errorCode);
    }

    /**
     * Returns this for chaining; until it runs, getGroupId returns 0.
     */
    public UpdateGroupProgressEvent setGroup(int groupId) {
        this.groupId = groupId;
        return this;
    }
}
