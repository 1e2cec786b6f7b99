/*
 * Dagger binding for PersistProgressTask that injects its progressUtilities field and then the
 * fields of Task. attach must run before get or injectMembers, because it resolves both bindings.
 * getDependencies reports both of them as member-injection dependencies.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PersistProgressTask$$InjectAdapter extends Binding<PersistProgressTask> implements Provider<PersistProgressTask>, MembersInjector<PersistProgressTask> {
  private Binding<AbstractProgressUtilities> progressUtilities;
  private Binding<Task> supertype;

  public PersistProgressTask$$InjectAdapter() {
    // false makes the binding non-singleton, so each get creates a separate task.
    super("com.ef.engage.domainlayer.execution.tasks.PersistProgressTask", "members/com.ef.engage.domainlayer.execution.tasks.PersistProgressTask", false, PersistProgressTask.class);
  }

  @Override
  public void attach(Linker linker) {
    progressUtilities = (Binding<AbstractProgressUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", PersistProgressTask.class, getClass().getClassLoader());
    // The members-only key of Task injects superclass fields without building a Task.
    supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", PersistProgressTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(progressUtilities);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PersistProgressTask get() {
    PersistProgressTask result = new PersistProgressTask();
    // The constructor has already injected the task through DomainProvider's graph, so
    // injectMembers sets progressUtilities a second time.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersistProgressTask object) {
    object.progressUtilities = progressUtilities.get();
    supertype.injectMembers(object);
  }
}
