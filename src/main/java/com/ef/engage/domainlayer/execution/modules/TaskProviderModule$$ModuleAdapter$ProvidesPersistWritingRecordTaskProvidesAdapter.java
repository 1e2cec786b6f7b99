/*
 * Resolves a Task qualified as @Named("persistWritingRecord") by calling
 * TaskProviderModule.providesPersistWritingRecordTask on the module instance passed from
 * getBindings.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesPersistWritingRecordTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesPersistWritingRecordTaskProvidesAdapter(TaskProviderModule module) {
    // The key must stay identical to the one in getBindings. The false flag means every request
    // triggers a new PersistWritingRecordTask rather than reusing one.
    super("@javax.inject.Named(value=persistWritingRecord)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesPersistWritingRecordTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesPersistWritingRecordTask();
  }
}
