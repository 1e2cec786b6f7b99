/*
 * Resolves a Task qualified as @Named("sendUserFeedback") by calling
 * TaskProviderModule.providesSendUserFeedbackTask on the module passed in by getBindings.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Task;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class TaskProviderModule$$ModuleAdapter$ProvidesSendUserFeedbackTaskProvidesAdapter
    extends ProvidesBinding<Task>
    implements Provider<Task> {
  private final TaskProviderModule module;

  public TaskProviderModule$$ModuleAdapter$ProvidesSendUserFeedbackTaskProvidesAdapter(TaskProviderModule module) {
    // The key pairs the qualifier with the Task type. The false flag keeps it unscoped, so each
    // get() returns a new SendUserFeedbackTask.
    super("@javax.inject.Named(value=sendUserFeedback)/com.ef.engage.domainlayer.workflow.Task", false, "com.ef.engage.domainlayer.execution.modules.TaskProviderModule", "providesSendUserFeedbackTask");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public Task get() {
    return module.providesSendUserFeedbackTask();
  }
}
