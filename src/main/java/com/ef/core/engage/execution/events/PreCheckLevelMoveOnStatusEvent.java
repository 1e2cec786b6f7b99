package com.ef.core.engage.execution.events;

import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

/**
 * Marker event with no state; its type alone identifies it.
 */
public class PreCheckLevelMoveOnStatusEvent extends BaseEvent {
}
