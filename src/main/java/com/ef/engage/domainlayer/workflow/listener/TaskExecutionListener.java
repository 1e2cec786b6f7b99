/*
 * Task-level counterpart of IWorkflowListener; its calls carry no id, only progress or a
 * TaskResult.
 */
package com.ef.engage.domainlayer.workflow.listener;

import com.ef.engage.domainlayer.workflow.TaskResult;

/**
 * How a running Task reports back to its Flow; a task ends with exactly one success or failure
 * call.
 */
public interface TaskExecutionListener {

    void onTaskExecutionCancelled();

    void onTaskProgress(int progress);

    void onTaskExecutedSuccessfully(TaskResult result);

    void onTaskExecutionFailed(TaskResult result);
}
