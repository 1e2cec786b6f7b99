/*
 * Dagger binding for PersistWritingRecordTask that injects its progressUtilities field and then
 * the inherited fields of Task. attach resolves both bindings, and getDependencies lists them as
 * member-injection dependencies for the linker. get and injectMembers use those bindings, so
 * attach has to come first.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PersistWritingRecordTask$$InjectAdapter extends Binding<PersistWritingRecordTask> implements Provider<PersistWritingRecordTask>, MembersInjector<PersistWritingRecordTask> {
  private Binding<AbstractProgressUtilities> progressUtilities;
  private Binding<Task> supertype;

  public PersistWritingRecordTask$$InjectAdapter() {
    // false marks the binding as not a singleton, so every get builds a new task.
    super("com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask", "members/com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask", false, PersistWritingRecordTask.class);
  }

  @Override
  public void attach(Linker linker) {
    progressUtilities = (Binding<AbstractProgressUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", PersistWritingRecordTask.class, getClass().getClassLoader());
    // Uses the members-only key so Task's fields are injected into the same object.
    supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", PersistWritingRecordTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(progressUtilities);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PersistWritingRecordTask get() {
    PersistWritingRecordTask result = new PersistWritingRecordTask();
    // The constructor has already self-injected through DomainProvider's graph, so the field is
    // assigned again here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersistWritingRecordTask object) {
    object.progressUtilities = progressUtilities.get();
    supertype.injectMembers(object);
  }
}
