/*
 * Lets the Dagger graph create PersistWritingRecordFlow and fill its injected field. attach looks
 * up the binding for the task named persistWritingRecord and the Flow members binding,
 * getDependencies reports both for validation, and injectMembers sets the task before delegating
 * superclass fields. get creates the flow and injects it, relying on attach having run first.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PersistWritingRecordFlow$$InjectAdapter extends Binding<PersistWritingRecordFlow> implements MembersInjector<PersistWritingRecordFlow>, Provider<PersistWritingRecordFlow> {
  private Binding<Task> persistWritingRecordTask;
  private Binding<Flow> supertype;

  public PersistWritingRecordFlow$$InjectAdapter() {
    // false means the graph builds a new flow on each get instead of keeping one shared instance.
    super("com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow", "members/com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow", false, PersistWritingRecordFlow.class);
  }

  @Override public void attach(Linker linker) {
    persistWritingRecordTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=persistWritingRecord)/com.ef.engage.domainlayer.workflow.Task", PersistWritingRecordFlow.class, getClass().getClassLoader());
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", PersistWritingRecordFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(persistWritingRecordTask);
    injectMembersBindings.add(supertype);
  }

  @Override public PersistWritingRecordFlow get() {
    PersistWritingRecordFlow result = new PersistWritingRecordFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PersistWritingRecordFlow object) {
    object.persistWritingRecordTask = persistWritingRecordTask.get();
    supertype.injectMembers(object);
  }

}
