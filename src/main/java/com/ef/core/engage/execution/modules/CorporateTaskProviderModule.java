/*
 * Supplies the corporate sync-enrollment Task under @Named("syncEnrollment") and overrides any
 * same-keyed binding. Each injection gets a new instance.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.tasks.CorporateSyncEnrollmentTask;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module(
        overrides = true,
        library = true,
        complete = false,
        injects = CorporateSyncEnrollmentTask.class
)
public class CorporateTaskProviderModule {

    @Provides
    @Named("syncEnrollment")
    Task providesSyncEnrolmentTask() {
        return new CorporateSyncEnrollmentTask();
    }
}
