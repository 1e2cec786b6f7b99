/*
 * Extends enrollment sync so that, after each sync, the injected handler processes the result code
 * before the superclass's own afterSync runs.
 */
package com.ef.core.engage.execution.tasks;

import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;

import javax.inject.Inject;

public class CorporateSyncEnrollmentTask extends SyncEnrollmentTask
{
    @Inject AbstractEnrollmentSyncHandler syncHandler;

    @Override protected void afterSync(TaskExecutionListener taskExecutionListener, int resultCode) {
        // The handler runs first, so its processing always precedes the superclass's handling of
        // the listener.
        syncHandler.processEnrollmentResult(resultCode);
        super.afterSync(taskExecutionListener, resultCode);
    }
}
