/*
 * Resolves a Task qualified as @Named("initStaticBlurb") by calling
 * TaskProviderModule.providesInitBlurbTask, which builds an InitStaticBlurbTask.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesInitBlurbTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesInitBlurbTaskProvidesAdapter(TaskProviderModule module) {
    super("@javax.inject.Named(value=initStaticBlurb)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesInitBlurbTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    // Nothing is cached here. The binding is not a singleton, so each call returns the new
    // instance the module method builds.
    return module.providesInitBlurbTask();
  }
}
