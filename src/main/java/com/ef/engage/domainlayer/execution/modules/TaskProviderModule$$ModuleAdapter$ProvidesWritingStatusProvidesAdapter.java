/*
 * Resolves a Task qualified as @Named("writingStatus") by calling
 * TaskProviderModule.providesWritingStatus, whose name has no Task suffix.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesWritingStatusProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesWritingStatusProvidesAdapter(TaskProviderModule module) {
    // The last argument must name providesWritingStatus exactly. With false for singleton, every
    // request yields a new WritingStatusTask.
    super("@javax.inject.Named(value=writingStatus)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesWritingStatus");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesWritingStatus();
  }
}
