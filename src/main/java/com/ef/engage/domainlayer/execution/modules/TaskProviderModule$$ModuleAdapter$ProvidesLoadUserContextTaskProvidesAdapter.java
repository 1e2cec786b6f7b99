/*
 * Resolves a Task qualified as @Named("loadContext") by calling
 * TaskProviderModule.providesLoadUserContextTask. The short qualifier, not the method name, is
 * what consumers must request.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesLoadUserContextTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesLoadUserContextTaskProvidesAdapter(TaskProviderModule module) {
    // The key text must match the getBindings entry exactly. With false for singleton, each
    // injection receives its own LoadUserContextTask.
    super("@javax.inject.Named(value=loadContext)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesLoadUserContextTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesLoadUserContextTask();
  }
}
