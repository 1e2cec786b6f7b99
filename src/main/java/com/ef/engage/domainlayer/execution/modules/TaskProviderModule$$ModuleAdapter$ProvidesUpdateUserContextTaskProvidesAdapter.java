/*
 * Resolves a Task qualified as @Named("updateContext") by calling
 * TaskProviderModule.providesUpdateUserContextTask on the module held by this adapter.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesUpdateUserContextTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesUpdateUserContextTaskProvidesAdapter(TaskProviderModule module) {
    // The key uses the short updateContext qualifier, which injection points must use. The false
    // flag keeps the binding unscoped, one new instance per request.
    super("@javax.inject.Named(value=updateContext)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesUpdateUserContextTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesUpdateUserContextTask();
  }
}
