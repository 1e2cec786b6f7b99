/*
 * Resolves a Task qualified as @Named("prelogin") by calling
 * TaskProviderModule.providesCheckLoggedinUserTask. The qualifier differs from the method name,
 * and only the qualifier in the key decides which injection points receive it.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesCheckLoggedinUserTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesCheckLoggedinUserTaskProvidesAdapter(TaskProviderModule module) {
    // The last two arguments name the module class and provider method as text. get() calls the
    // method directly rather than looking it up by that name.
    super("@javax.inject.Named(value=prelogin)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesCheckLoggedinUserTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesCheckLoggedinUserTask();
  }
}
