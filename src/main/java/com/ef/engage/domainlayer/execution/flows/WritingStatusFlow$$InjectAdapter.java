/*
 * Dagger 1 binding for WritingStatusFlow, which has one named Task field, writingStatus, plus
 * Flow's members. attach resolves both bindings and getDependencies reports them as member
 * dependencies. get constructs the flow, and injectMembers then fills it. attach must come first,
 * or the bindings are null.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class WritingStatusFlow$$InjectAdapter extends Binding<WritingStatusFlow> implements MembersInjector<WritingStatusFlow>, Provider<WritingStatusFlow> {
  private Binding<Task> writingStatus;
  private Binding<Flow> supertype;

  public WritingStatusFlow$$InjectAdapter() {
    // false: not a singleton, so each get returns a new flow.
    super("com.ef.engage.domainlayer.execution.flows.WritingStatusFlow", "members/com.ef.engage.domainlayer.execution.flows.WritingStatusFlow", false, WritingStatusFlow.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    writingStatus = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=writingStatus)/com.ef.engage.domainlayer.workflow.Task", WritingStatusFlow.class, getClass().getClassLoader());
    // mustHaveInjections false and library true let Flow be injected even when it has no
    // injectable fields.
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", WritingStatusFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(writingStatus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WritingStatusFlow get() {
    WritingStatusFlow result = new WritingStatusFlow();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WritingStatusFlow object) {
    // The task field is set before Flow's own members.
    object.writingStatus = writingStatus.get();
    supertype.injectMembers(object);
  }
}
