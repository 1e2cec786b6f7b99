/*
 * Lets the Dagger graph create SyncClassroomsFlow and fill its field. attach resolves the binding
 * for the task named syncClassrooms and the Flow members binding, getDependencies reports both,
 * and injectMembers sets the task before delegating the superclass fields. get builds a new flow
 * and injects it, and attach must have run first.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncClassroomsFlow$$InjectAdapter extends Binding<SyncClassroomsFlow> implements MembersInjector<SyncClassroomsFlow>, Provider<SyncClassroomsFlow> {
  private Binding<Flow> supertype;
  private Binding<Task> syncClassroomsTask;

  public SyncClassroomsFlow$$InjectAdapter() {
    super("com.ef.engage.domainlayer.execution.flows.SyncClassroomsFlow", "members/com.ef.engage.domainlayer.execution.flows.SyncClassroomsFlow", false, SyncClassroomsFlow.class);
  }

  @Override public void attach(Linker linker) {
    // The Named key text has to match the @Named value on the flow's field and a provider in the
    // graph, or linking fails.
    syncClassroomsTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncClassrooms)/com.ef.engage.domainlayer.workflow.Task", SyncClassroomsFlow.class, getClass().getClassLoader());
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", SyncClassroomsFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(syncClassroomsTask);
    injectMembersBindings.add(supertype);
  }

  @Override public SyncClassroomsFlow get() {
    SyncClassroomsFlow result = new SyncClassroomsFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SyncClassroomsFlow object) {
    object.syncClassroomsTask = syncClassroomsTask.get();
    supertype.injectMembers(object);
  }

}
