/*
 * Payload-free event built only through the base event's no-argument constructor.
 */
package com.ef.engage.domainlayer.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class UpdateUserContextEvent extends BaseEvent {

    public UpdateUserContextEvent() {

    }
}
