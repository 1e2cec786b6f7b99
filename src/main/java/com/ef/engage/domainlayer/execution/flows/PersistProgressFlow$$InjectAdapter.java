/*
 * Lets the Dagger graph build PersistProgressFlow and fill its fields. attach looks up the binding
 * for the task named persistProgress and the Flow members binding, getDependencies reports them,
 * and injectMembers sets the task field and then lets the Flow binding fill the superclass. get
 * builds the flow and injects it, and needs attach to have run first.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PersistProgressFlow$$InjectAdapter extends Binding<PersistProgressFlow> implements MembersInjector<PersistProgressFlow>, Provider<PersistProgressFlow> {
  private Binding<Task> persistProgressTask;
  private Binding<Flow> supertype;

  public PersistProgressFlow$$InjectAdapter() {
    super("com.ef.engage.domainlayer.execution.flows.PersistProgressFlow", "members/com.ef.engage.domainlayer.execution.flows.PersistProgressFlow", false, PersistProgressFlow.class);
  }

  @Override public void attach(Linker linker) {
    persistProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=persistProgress)/com.ef.engage.domainlayer.workflow.Task", PersistProgressFlow.class, getClass().getClassLoader());
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", PersistProgressFlow.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings go into the members set rather than the provision set, because the constructor
   * takes no injected arguments and every dependency is a field.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(persistProgressTask);
    injectMembersBindings.add(supertype);
  }

  @Override public PersistProgressFlow get() {
    PersistProgressFlow result = new PersistProgressFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PersistProgressFlow object) {
    object.persistProgressTask = persistProgressTask.get();
    supertype.injectMembers(object);
  }

}
