/*
 * Runs a Runnable under a string flow id, with a repeat flag.
 */
package com.ef.engage.domainlayer.workflow;

public interface AbstractTaskProcessor {

    void executeTask(String flowId, final Runnable runnable, boolean repeat);
}
