/*
 * Resolves a Task qualified as @Named("loadLevel") by calling
 * TaskProviderModule.providesLoadLevelTask on the module passed to the constructor.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesLoadLevelTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesLoadLevelTaskProvidesAdapter(TaskProviderModule module) {
    super("@javax.inject.Named(value=loadLevel)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesLoadLevelTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    // Because the binding is not a singleton, each call returns a fresh LoadLevelTask from the
    // module method.
    return module.providesLoadLevelTask();
  }
}
