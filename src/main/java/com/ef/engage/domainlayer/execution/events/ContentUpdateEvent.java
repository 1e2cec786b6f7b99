/*
 * Event with the fixed action id -9999 and no other data.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class ContentUpdateEvent extends BaseEvent {

    public ContentUpdateEvent() {
        super(-9999);
    }
}
