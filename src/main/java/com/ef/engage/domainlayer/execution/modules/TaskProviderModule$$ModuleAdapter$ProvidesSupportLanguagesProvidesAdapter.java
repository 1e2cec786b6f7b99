/*
 * Resolves a Task qualified as @Named("supportLanguages") by calling
 * TaskProviderModule.providesSupportLanguages, whose name lacks the Task suffix used by most
 * provider methods.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesSupportLanguagesProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesSupportLanguagesProvidesAdapter(TaskProviderModule module) {
    // The method name text must match providesSupportLanguages exactly. The false flag means a new
    // SupportLanguagesTask is built on each request.
    super("@javax.inject.Named(value=supportLanguages)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesSupportLanguages");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesSupportLanguages();
  }
}
