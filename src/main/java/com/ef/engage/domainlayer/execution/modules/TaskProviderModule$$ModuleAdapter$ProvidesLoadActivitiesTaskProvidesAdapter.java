/*
 * Resolves a Task qualified as @Named("loadActivities") by calling
 * TaskProviderModule.providesLoadActivitiesTask on the module instance this adapter holds.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesLoadActivitiesTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesLoadActivitiesTaskProvidesAdapter(TaskProviderModule module) {
    super("@javax.inject.Named(value=loadActivities)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesLoadActivitiesTask");
    this.module = module;
    // The binding is marked as library, matching the module flag, so an unused loadActivities key
    // is not reported as an error during validation.
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesLoadActivitiesTask();
  }
}
