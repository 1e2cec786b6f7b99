/*
 * Resolves a Task qualified as @Named("loadProgress") by calling
 * TaskProviderModule.providesLoadProgressTask on the module given by getBindings.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesLoadProgressTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesLoadProgressTaskProvidesAdapter(TaskProviderModule module) {
    // The key combines the qualifier and the fully qualified Task type. false means no singleton
    // caching, so each get() builds anew.
    super("@javax.inject.Named(value=loadProgress)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesLoadProgressTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesLoadProgressTask();
  }
}
