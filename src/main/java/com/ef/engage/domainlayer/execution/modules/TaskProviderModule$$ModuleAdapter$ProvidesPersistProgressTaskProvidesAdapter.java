/*
 * Resolves a Task qualified as @Named("persistProgress") by calling
 * TaskProviderModule.providesPersistProgressTask on the module instance shared by all of its
 * adapters.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesPersistProgressTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesPersistProgressTaskProvidesAdapter(TaskProviderModule module) {
    super("@javax.inject.Named(value=persistProgress)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesPersistProgressTask");
    this.module = module;
    // Library marking mirrors the module's library = true, so this binding may go unused without
    // failing graph validation.
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesPersistProgressTask();
  }
}
