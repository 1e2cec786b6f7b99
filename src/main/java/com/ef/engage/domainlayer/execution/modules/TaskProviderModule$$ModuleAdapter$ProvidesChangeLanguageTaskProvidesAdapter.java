/*
 * Resolves a Task qualified as @Named("languageChange") by calling
 * TaskProviderModule.providesChangeLanguageTask on the module supplied when getBindings registers
 * this binding.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesChangeLanguageTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesChangeLanguageTaskProvidesAdapter(TaskProviderModule module) {
    // The false flag leaves the binding unscoped, so each get() yields a new ChangeLanguageTask
    // built by the module method.
    super("@javax.inject.Named(value=languageChange)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesChangeLanguageTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesChangeLanguageTask();
  }
}
