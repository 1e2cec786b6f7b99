/*
 * Payload-free event always built with action id 0.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class LowStorageEvent extends BaseEvent {

    public LowStorageEvent() {
        super(0);
    }
}
