/*
 * Resolves a Task qualified as @Named("syncProgress") by calling
 * TaskProviderModule.providesSyncProgressTask on the module passed in from getBindings.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesSyncProgressTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesSyncProgressTaskProvidesAdapter(TaskProviderModule module) {
    // The key must match the getBindings entry exactly. false disables singleton caching, so every
    // get() builds a new SyncProgressTask.
    super("@javax.inject.Named(value=syncProgress)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesSyncProgressTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesSyncProgressTask();
  }
}
