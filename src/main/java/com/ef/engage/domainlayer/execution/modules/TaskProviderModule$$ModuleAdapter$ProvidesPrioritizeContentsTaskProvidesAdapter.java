/*
 * Resolves a Task qualified as @Named("prioritizeTask") by calling
 * TaskProviderModule.providesPrioritizeContentsTask on the module held here.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesPrioritizeContentsTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesPrioritizeContentsTaskProvidesAdapter(TaskProviderModule module) {
    super("@javax.inject.Named(value=prioritizeTask)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesPrioritizeContentsTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    // The method is called on every request, and it constructs a new PrioritizeContentTask each
    // time, so callers never share an instance.
    return module.providesPrioritizeContentsTask();
  }
}
