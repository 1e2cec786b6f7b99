/*
 * Resolves a Task qualified as @Named("authentication") by calling
 * TaskProviderModule.providesAuthenticateUserTask on the module instance that getBindings hands
 * in.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesAuthenticateUserTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesAuthenticateUserTaskProvidesAdapter(TaskProviderModule module) {
    // The key text must equal the one registered in getBindings. The false flag makes the binding
    // not a singleton, so every get() runs the provider method again.
    super("@javax.inject.Named(value=authentication)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesAuthenticateUserTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesAuthenticateUserTask();
  }
}
