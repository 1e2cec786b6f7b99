/*
 * Outbound callbacks to whoever started a flow, one per stage: start, progress, step completion,
 * then success, cancel or failure, each with the event tag.
 */
package com.ef.engage.domainlayer.workflow.listener;

import com.ef.engage.domainlayer.workflow.TaskResult;

/**
 * Callbacks a caller of the workflow executor receives, keyed by the tag of the flow.
 */
public interface EventListener {

    void onEventStart(int eventTag);

    void onEventSuccessful(int eventTag, TaskResult result);

    void onEventCancelled(int eventTag);

    void onEventFailed(int eventTag, TaskResult result);

    void onEventInProgress(int eventTag, int progressValue);

    void onEventInCompletion(int eventTag, TaskResult result);
}
