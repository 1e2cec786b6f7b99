/*
 * Event whose constructors pass an optional tag, id and JSON string straight to BaseEvent and add
 * no state of their own.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class RemoveLocalDataEvent extends BaseEvent {

    public RemoveLocalDataEvent() {
    }

    public RemoveLocalDataEvent(int tag) {
        super(tag);
    }

    public RemoveLocalDataEvent(int tag, int id) {
        super(tag, id);
    }

    public RemoveLocalDataEvent(int tag, int id, String json) {
        super(tag, id, json);
    }
}
