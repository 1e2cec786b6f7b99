/*
 * Resolves a Task qualified as @Named("syncClassrooms") by calling
 * TaskProviderModule.providesSyncClassroomsTask on the module instance handed in by getBindings.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesSyncClassroomsTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesSyncClassroomsTaskProvidesAdapter(TaskProviderModule module) {
    super("@javax.inject.Named(value=syncClassrooms)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesSyncClassroomsTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    // No caching. Each call runs the module method, which constructs a new SyncClassroomsTask.
    return module.providesSyncClassroomsTask();
  }
}
