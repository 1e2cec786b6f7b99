/*
 * Dagger binding that creates RemoveLocalDataFlow objects and fills their fields. attach looks up
 * two Task bindings by the names removeLocalData and loadProgressTask, plus the members binding of
 * Flow. get calls the no-argument constructor, and injectMembers sets both tasks before the Flow
 * binding fills any fields declared on Flow.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RemoveLocalDataFlow$$InjectAdapter extends Binding<RemoveLocalDataFlow> implements MembersInjector<RemoveLocalDataFlow>, Provider<RemoveLocalDataFlow> {
  private Binding<Task> removeLocalData;
  private Binding<Task> loadProgressTask;
  private Binding<Flow> supertype;

  public RemoveLocalDataFlow$$InjectAdapter() {
    // Passing false makes the binding unscoped, so every get builds a new flow.
    super("com.ef.core.engage.execution.flows.RemoveLocalDataFlow", "members/com.ef.core.engage.execution.flows.RemoveLocalDataFlow", false, RemoveLocalDataFlow.class);
  }

  @Override public void attach(Linker linker) {
    removeLocalData = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=removeLocalData)/com.ef.engage.domainlayer.workflow.Task", RemoveLocalDataFlow.class, getClass().getClassLoader());
    loadProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=loadProgressTask)/com.ef.engage.domainlayer.workflow.Task", RemoveLocalDataFlow.class, getClass().getClassLoader());
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", RemoveLocalDataFlow.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Nothing is added to the get set because the constructor takes no injected arguments; all three
   * bindings serve member injection only.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(removeLocalData);
    injectMembersBindings.add(loadProgressTask);
    injectMembersBindings.add(supertype);
  }

  @Override public RemoveLocalDataFlow get() {
    RemoveLocalDataFlow result = new RemoveLocalDataFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RemoveLocalDataFlow object) {
    object.removeLocalData = removeLocalData.get();
    object.loadProgressTask = loadProgressTask.get();
    supertype.injectMembers(object);
  }

}
