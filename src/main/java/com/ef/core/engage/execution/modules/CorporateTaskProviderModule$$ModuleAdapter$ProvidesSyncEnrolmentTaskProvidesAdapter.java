/*
 * Binds the Task under the @Named("syncEnrollment") key to
 * CorporateTaskProviderModule.providesSyncEnrolmentTask.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CorporateTaskProviderModule$$ModuleAdapter$ProvidesSyncEnrolmentTaskProvidesAdapter extends ProvidesBinding<Task> implements Provider<Task> {
  private final CorporateTaskProviderModule module;

  public CorporateTaskProviderModule$$ModuleAdapter$ProvidesSyncEnrolmentTaskProvidesAdapter(CorporateTaskProviderModule module) {
    // False means unscoped, so each get builds a new CorporateSyncEnrollmentTask. The key must
    // match the one getBindings registers.
    super("@javax.inject.Named(value=syncEnrollment)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.core.engage.execution.modules.CorporateTaskProviderModule", "providesSyncEnrolmentTask");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public Task get() {
    return module.providesSyncEnrolmentTask();
  }
}
