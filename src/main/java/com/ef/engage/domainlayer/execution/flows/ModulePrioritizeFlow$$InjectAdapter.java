/*
 * Lets the Dagger graph build ModulePrioritizeFlow and inject its fields. attach resolves the
 * binding for the task named prioritizeTask and the Flow members binding, getDependencies reports
 * both, and injectMembers sets the task field before delegating the superclass fields. attach has
 * to run before get or injectMembers, as both read what it stores.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ModulePrioritizeFlow$$InjectAdapter extends Binding<ModulePrioritizeFlow> implements MembersInjector<ModulePrioritizeFlow>, Provider<ModulePrioritizeFlow> {
  private Binding<Task> prioritizeTask;
  private Binding<Flow> supertype;

  public ModulePrioritizeFlow$$InjectAdapter() {
    super("com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow", "members/com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow", false, ModulePrioritizeFlow.class);
  }

  @Override public void attach(Linker linker) {
    prioritizeTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=prioritizeTask)/com.ef.engage.domainlayer.workflow.Task", ModulePrioritizeFlow.class, getClass().getClassLoader());
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", ModulePrioritizeFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(prioritizeTask);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds a fresh flow on each call, since the binding is not a singleton, then injects it
   * through injectMembers.
   */
  @Override public ModulePrioritizeFlow get() {
    ModulePrioritizeFlow result = new ModulePrioritizeFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ModulePrioritizeFlow object) {
    object.prioritizeTask = prioritizeTask.get();
    supertype.injectMembers(object);
  }

}
