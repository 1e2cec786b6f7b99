/*
 * Resolves a Task qualified as @Named("submitProgress") by calling
 * TaskProviderModule.providesSubmitProgressTask on the module this adapter was built with.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesSubmitProgressTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesSubmitProgressTaskProvidesAdapter(TaskProviderModule module) {
    super("@javax.inject.Named(value=submitProgress)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesSubmitProgressTask");
    this.module = module;
    // Marked as library to match the module, so Dagger does not reject the binding when no
    // injection point asks for submitProgress.
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesSubmitProgressTask();
  }
}
