/*
 * Dagger binding that builds CorporateUpdateUserContextFlow objects and fills their injected
 * fields. In attach, the linker resolves the task named syncClassrooms and the members binding of
 * UpdateUserContextFlow. get then calls the no-argument constructor, and injectMembers sets the
 * subclass field before the parent binding fills the fields declared on UpdateUserContextFlow.
 */
package com.ef.core.engage.execution.flows;

import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CorporateUpdateUserContextFlow$$InjectAdapter extends Binding<CorporateUpdateUserContextFlow> implements MembersInjector<CorporateUpdateUserContextFlow>, Provider<CorporateUpdateUserContextFlow> {
  private Binding<Task> syncClassroomsTask;
  private Binding<UpdateUserContextFlow> supertype;

  public CorporateUpdateUserContextFlow$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call returns a new
    // flow.
    super("com.ef.core.engage.execution.flows.CorporateUpdateUserContextFlow", "members/com.ef.core.engage.execution.flows.CorporateUpdateUserContextFlow", false, CorporateUpdateUserContextFlow.class);
  }

  @Override public void attach(Linker linker) {
    syncClassroomsTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncClassrooms)/com.ef.engage.domainlayer.workflow.Task", CorporateUpdateUserContextFlow.class, getClass().getClassLoader());
    supertype = (Binding<UpdateUserContextFlow>) linker.requestBinding("members/com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow", CorporateUpdateUserContextFlow.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both dependencies go only into the members set, because the object is built by a constructor
   * that takes no injected arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(syncClassroomsTask);
    injectMembersBindings.add(supertype);
  }

  @Override public CorporateUpdateUserContextFlow get() {
    CorporateUpdateUserContextFlow result = new CorporateUpdateUserContextFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CorporateUpdateUserContextFlow object) {
    object.syncClassroomsTask = syncClassroomsTask.get();
    supertype.injectMembers(object);
  }

}
