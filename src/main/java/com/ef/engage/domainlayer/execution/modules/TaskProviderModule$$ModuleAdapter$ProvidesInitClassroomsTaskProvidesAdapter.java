/*
 * Resolves a Task qualified as @Named("initClassrooms") by calling
 * TaskProviderModule.providesInitClassroomsTask on the module passed in from getBindings.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesInitClassroomsTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesInitClassroomsTaskProvidesAdapter(TaskProviderModule module) {
    // If the key text drifts from the one in getBindings or from the module's qualifier, injection
    // of @Named("initClassrooms") Task resolves to a different binding or fails.
    super("@javax.inject.Named(value=initClassrooms)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesInitClassroomsTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesInitClassroomsTask();
  }
}
