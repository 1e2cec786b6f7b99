/*
 * Resolves a Task qualified as @Named("downloadTask") by calling
 * TaskProviderModule.providesDownloadContentsTask on the module held by this adapter.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesDownloadContentsTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesDownloadContentsTaskProvidesAdapter(TaskProviderModule module) {
    super("@javax.inject.Named(value=downloadTask)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesDownloadContentsTask");
    this.module = module;
    // setLibrary(true) matches library = true on TaskProviderModule, so Dagger's graph validation
    // accepts this binding even when nothing injects it.
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesDownloadContentsTask();
  }
}
