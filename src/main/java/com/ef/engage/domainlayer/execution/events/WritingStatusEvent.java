/*
 * Payload-free event that can only be built through the base event's no-argument constructor.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class WritingStatusEvent extends BaseEvent {

    public WritingStatusEvent() {
    }
}
