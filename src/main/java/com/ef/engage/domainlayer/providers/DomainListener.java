/*
 * Turns workflow task callbacks into two outputs. When default processing is on, each callback is
 * first converted into a BaseEvent and posted on a private Otto bus; it is then passed to every
 * registered EventListener in list order. Events for ordinary tags come from a tag-to-event map
 * filled by setEventForTag, while notification tags always produce a fresh NotificationEvent. The
 * object subscribes to its own bus for DeadEvent, keeps every event that had no subscriber in a
 * queue, and posts those again when triggerDeadEvents or postBusEventAndPendingDeadEvents is
 * called, so subscribers that register later still receive them.
 */
package com.ef.engage.domainlayer.providers;

import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.workflow.TaskResult;
import com.ef.engage.domainlayer.workflow.listener.EventListener;
import com.squareup.otto.Bus;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Generic event listener which forwards task events to its registered listeners and, when default processing
 * is enabled, posts a matching event over the BUS. The event to post is looked up by the tag of the
 * callback in a map which binds events against tags.
 * It also provides access to the listener list for registration and deregistration of listeners.
 *
 */
public class DomainListener implements EventListener {

    /**
     * Defaults to true; when false, callbacks still reach the registered listeners but nothing is
     * posted on the bus.
     */
    private boolean enableDefaultEventProcessing = true;
    /**
     * A concurrent queue, because the bus is built with ThreadEnforcer.ANY and DeadEvents can
     * therefore be delivered on whichever thread posts.
     */
    private Queue<BaseEvent> deadEvents = new ConcurrentLinkedQueue<>();
    protected Bus bus;
    /**
     * Templates keyed by event tag; notification tags are never stored here, since setEventForTag
     * skips them.
     */
    private Map<Integer, BaseEvent> events;
    /**
     * Handed out live by getListeners, so callers add and remove entries directly; it must not be
     * changed while a callback is looping over it.
     */
    private List<EventListener> listeners = new ArrayList<>();

    /**
     * Clears the map of events so it can hold a new set of events having tags as keys
     */
    public void clearEventsForTags() {
        // Only drops the tag templates; registered listeners and queued dead events are kept.
        events.clear();
    }

    public EventListener setEventForTag(int tag, BaseEvent event) {
        // Notification tags are ignored because the process methods build a NotificationEvent for
        // them instead of looking in the map; returning this allows chained calls.
        if (!FlowConstants.isNotificationEventTag(tag)) {
            events.put(tag, event);
        }
        return this;
    }

    public Bus getBus() {
        return bus;
    }

    public boolean isDefaultEventProcessingEnabled() {
        return enableDefaultEventProcessing;
    }

    /**
     * It is used to enable or disable Default Processing i.e. post Events over BUS
     */
    public void enableDefaultEventProcessing(boolean isEnable) {
        this.enableDefaultEventProcessing = isEnable;
    }

    public DomainListener() {
        // ThreadEnforcer.ANY allows posting and registering from any thread; registering this
        // object subscribes getDeadEvent, so undelivered events are captured.
        bus = new Bus(ThreadEnforcer.ANY);
        bus.register(this);
        events = new HashMap<>();
    }

    public List<EventListener> getListeners() {
        return listeners;
    }

    /**
     * *************************************************************************************************************
     * ************************************************************************************************************
     * Overridden methods to forward events to Providers
     * *********************************************************
     * ****************************************************************************************
     * ****************************************************************************************
     */

    @Override
    public void onEventStart(int eventTag) {
        // The bus event is posted before the listeners are called; with several listeners they run
        // in the order they were added.
        if (isDefaultEventProcessingEnabled()) {
            processEventStart(eventTag);
        }
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventStart(eventTag);
            }
        }
    }

    @Override
    public void onEventSuccessful(int eventTag, TaskResult result) {
        if (isDefaultEventProcessingEnabled()) {
            processEventSuccessful(eventTag, result);
        }
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventSuccessful(eventTag, result);
            }
        }
    }

    @Override
    public void onEventCancelled(int eventTag) {
        if (isDefaultEventProcessingEnabled()) {
            processEventCancelled(eventTag);
        }
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventCancelled(eventTag);
            }
        }
    }

    @Override
    public void onEventFailed(int eventTag, TaskResult result) {
        if (isDefaultEventProcessingEnabled()) {
            processEventFailed(eventTag, result);
        }
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventFailed(eventTag, result);
            }
        }
    }

    @Override
    public void onEventInProgress(int eventTag, int progressValue) {
        // Progress updates have no bus event even with default processing on; only registered
        // listeners hear them.
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventInProgress(eventTag, progressValue);
            }
        }
    }

    @Override
    public void onEventInCompletion(int eventTag, TaskResult result) {
        if (isDefaultEventProcessingEnabled()) {
            processEventInCompletion(eventTag, result);
        }
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.onEventInCompletion(eventTag, result);
            }
        }
    }

    /**
     * *************************************************************************************************************
     * ************************************************************************************************************
     * EventListener Processing Functions
     * *********************************************************
     * ****************************************************************************************
     * ****************************************************************************************
     */

    private void processEventStart(int eventTag) {

        // Notification tags get a new NotificationEvent with status -110 and the tag; other tags
        // are posted only if a template was registered for them, otherwise the start produces
        // nothing on the bus.
        if (FlowConstants.isNotificationEventTag(eventTag)) {
            NotificationEvent notifyEvent = new NotificationEvent(-110);
            notifyEvent.setTag(eventTag);
            postBusEvent(notifyEvent);
        } else {
            if (events.containsKey(eventTag)) {
                // Status and tag are set on what cloneEvent() returns rather than on the stored
                // template.
                postBusEvent(events.get(eventTag).cloneEvent().setStatus(-110).
                        setTag(eventTag));
            }
        }
    }

    private void processEventSuccessful(int eventTag) {
        if (FlowConstants.isNotificationEventTag(eventTag)) {
            NotificationEvent notifyEvent = new NotificationEvent(-100);
            notifyEvent.setTag(eventTag);
            postBusEvent(notifyEvent);
        } else {
            if (events.containsKey(eventTag)) {
                postBusEvent(events.get(eventTag).cloneEvent().setStatus(-100).setTag(eventTag));
            }
        }
    }

    private void processEventSuccessful(int eventTag, TaskResult taskResult) {
        // Same pattern with status -100, and the task result is attached in both branches so
        // subscribers can read its payload.
        if (FlowConstants.isNotificationEventTag(eventTag)) {
            NotificationEvent notifyEvent = new NotificationEvent(-100);
            notifyEvent.setTag(eventTag);
            notifyEvent.setTaskResult(taskResult);
            postBusEvent(notifyEvent);
        } else {
            if (events.containsKey(eventTag)) {
                postBusEvent(events.get(eventTag).cloneEvent().setStatus(-100).setTag
                        (eventTag).setTaskResult(taskResult));
            }
        }
    }

    private void processEventCancelled(int eventTag) {
        // Cancellation uses status -150 and carries no task result.
        if (FlowConstants.isNotificationEventTag(eventTag)) {
            NotificationEvent notifyEvent = new NotificationEvent(-150);
            notifyEvent.setTag(eventTag);
            postBusEvent(notifyEvent);
        } else {
            if (events.containsKey(eventTag)) {
                postBusEvent(events.get(eventTag).cloneEvent().setStatus(-150).
                        setTag(eventTag));
            }
        }
    }

    /**
     * Posts a failure carrying only an error code, without a task result
     */
    private void processEventFailed(int eventTag, int errorCode) {
        if (FlowConstants.isNotificationEventTag(eventTag)) {
            NotificationEvent notifyEvent = new NotificationEvent(-130, errorCode);
            notifyEvent.setTag(eventTag);
            postBusEvent(notifyEvent);
        } else {
            if (events.containsKey(eventTag)) {
                postBusEvent(events.get(eventTag).cloneEvent().setStatus(-130).
                        setErrorCode(errorCode).setTag(eventTag));
            }
        }
    }

    /**
     * Sometimes taskResult can contain some payload data which is required by client to show some error info
     *
     * @param eventTag   : event Tag to identify the target Task
     * @param taskResult : It contains the errorCode and can also contain data which represents progress or some
     *                   relevant information w.r.t. the executed Task
     */
    @SuppressWarnings("WeakerAccess")
    private void processEventFailed(int eventTag, TaskResult taskResult) {

        // taskResult is dereferenced without a null check, so a failure must come with a non-null
        // result; its error code and message are copied onto the event.
        if (FlowConstants.isNotificationEventTag(eventTag)) {
            NotificationEvent notifyEvent = new NotificationEvent(-130,
                    taskResult.getError(), taskResult.getErrorMessage());
            notifyEvent.setTag(eventTag);
            notifyEvent.setTaskResult(taskResult);
            postBusEvent(notifyEvent);
        } else {
            if (events.containsKey(eventTag)) {
                // The posted event carries status -130 together with the task result's error code,
                // its error message and the result itself.
                postBusEvent(events.get(eventTag).setTag(eventTag).cloneEvent().setStatus(-130).
                        setErrorCode(taskResult.getError()).setErrorMessage(taskResult.getErrorMessage()).
                        setTaskResult(taskResult));
            }
        }
    }

    private void processEventInCompletion(int eventTag, TaskResult taskResult) {

        // Status -140; a null taskResult is allowed here, and the event is then posted without
        // one.
        if (FlowConstants.isNotificationEventTag(eventTag)) {
            NotificationEvent notifyEvent = new NotificationEvent(-140);
            if (taskResult != null) {
                notifyEvent.setTaskResult(taskResult);
            }
            notifyEvent.setTag(eventTag);
            postBusEvent(notifyEvent);
        } else {
            if (events.containsKey(eventTag)) {
                if (taskResult != null) {
                    postBusEvent(events.get(eventTag).cloneEvent().setStatus(-140).
                            setTag(eventTag).setTaskResult(taskResult));
                } else {
                    postBusEvent(events.get(eventTag).cloneEvent().setStatus(-140).
                            setTag(eventTag));
                }
            }
        }
    }

    /**
     * *************************************************************************************************************
     * ************************************************************************************************************
     * Behaviour of DeadEvents
     * *********************************************************
     * ****************************************************************************************
     * ****************************************************************************************
     */

    /**
     * Drains all the collected dead events from the pool into a new queue, so they can be posted
     * over the Bus in the order they arrived.
     *
     * @return Queue of pending dead events in FIFO order
     */
    private Queue<BaseEvent> gatheringDeadEvents() {

        // Moving the events into a separate queue before posting means that events which die again
        // while being re-posted go back into deadEvents, not into this queue. This keeps
        // triggerDeadEvents from looping forever on an event that nobody subscribes to.
        Queue<BaseEvent> pendingDeadEvents = new ConcurrentLinkedQueue<>();
        while (!deadEvents.isEmpty()) {
            BaseEvent deadEvent = deadEvents.poll();
            // poll can still return null if another thread empties the queue between isEmpty and
            // poll.
            if (deadEvent != null) {
                pendingDeadEvents.add(deadEvent);
            }
        }
        return pendingDeadEvents;
    }

    public void postBusEvent(final BaseEvent busEvent) {
        // A null event is dropped silently instead of being handed to the bus.
        if (busEvent != null) {
            bus.post(busEvent);
        }
    }

    /**
     * Posts again all dead events collected so far
     */
    public void triggerDeadEvents() {

        // Example: if events A and B died earlier and still have no subscriber, both are posted in
        // the order A then B. Each becomes a DeadEvent again and is queued for the next call.
        Queue<BaseEvent> pendingDeadEvents = gatheringDeadEvents();
        while (!pendingDeadEvents.isEmpty()) {
            BaseEvent deadEvent = pendingDeadEvents.poll();
            if (deadEvent != null) {
                bus.post(deadEvent);
            }
        }
    }

    public void postBusEventAndPendingDeadEvents(BaseEvent event) {
        // Dead events go out first, so older undelivered events reach subscribers ahead of the new
        // one.
        triggerDeadEvents();
        postBusEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void getDeadEvent(DeadEvent deadEvent) {
        // Otto posts a DeadEvent when an event has no subscriber; the cast assumes only BaseEvent
        // instances are posted on this bus, and any other type would raise ClassCastException
        // here.
        deadEvents.add((BaseEvent) deadEvent.event);
    }

}
