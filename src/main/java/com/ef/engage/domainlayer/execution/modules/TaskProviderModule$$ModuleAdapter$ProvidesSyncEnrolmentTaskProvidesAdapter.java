/*
 * Resolves a Task qualified as @Named("syncEnrollment") by calling
 * TaskProviderModule.providesSyncEnrolmentTask. Note the qualifier's double l against the method's
 * single l.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesSyncEnrolmentTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesSyncEnrolmentTaskProvidesAdapter(TaskProviderModule module) {
    // Lookup uses the key, so consumers must write syncEnrollment; the differently spelled method
    // name only identifies the provider.
    super("@javax.inject.Named(value=syncEnrollment)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesSyncEnrolmentTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesSyncEnrolmentTask();
  }
}
