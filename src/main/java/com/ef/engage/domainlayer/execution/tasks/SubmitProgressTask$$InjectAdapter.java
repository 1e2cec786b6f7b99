/*
 * Lets the Dagger object graph create SubmitProgressTask instances and inject their fields. attach
 * resolves one binding for the progress utilities and one for Task's members. get and
 * injectMembers rely on both, so linking must finish before a task is requested.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SubmitProgressTask$$InjectAdapter extends Binding<SubmitProgressTask> implements Provider<SubmitProgressTask>, MembersInjector<SubmitProgressTask> {
  private Binding<AbstractProgressUtilities> progressUtilities;
  private Binding<Task> supertype;

  public SubmitProgressTask$$InjectAdapter() {
    // The plain key is used to provide a new task, the "members/" key to inject an existing one;
    // false marks it as not a singleton.
    super("com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask", "members/com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask", false, SubmitProgressTask.class);
  }

  @Override
  public void attach(Linker linker) {
    progressUtilities = (Binding<AbstractProgressUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", SubmitProgressTask.class, getClass().getClassLoader());
    // Task's fields are injected through its own members binding rather than here, so this adapter
    // handles only the subclass field.
    supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", SubmitProgressTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // There is no constructor injection, so both bindings are listed as members-injection
    // dependencies only.
    injectMembersBindings.add(progressUtilities);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SubmitProgressTask get() {
    SubmitProgressTask result = new SubmitProgressTask();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SubmitProgressTask object) {
    // Sets the package-visible field directly, then passes the same object to Task's binding.
    object.progressUtilities = progressUtilities.get();
    supertype.injectMembers(object);
  }
}
