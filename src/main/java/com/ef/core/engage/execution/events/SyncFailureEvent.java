/*
 * Event with no payload, built through an empty no-argument constructor.
 */
package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

public class SyncFailureEvent extends BaseEvent {

    public SyncFailureEvent(){

    }
}
