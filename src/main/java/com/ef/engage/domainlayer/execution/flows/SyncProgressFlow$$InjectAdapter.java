/*
 * Dagger 1 binding that creates SyncProgressFlow and fills its two named Task fields plus Flow's
 * own members. attach resolves the keys and getDependencies lists them. get builds the flow with
 * its no-argument constructor before passing it to injectMembers. attach has to run first, because
 * every binding field is null until it does.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncProgressFlow$$InjectAdapter extends Binding<SyncProgressFlow> implements MembersInjector<SyncProgressFlow>, Provider<SyncProgressFlow> {
  private Binding<Task> submitProgressTask;
  private Binding<Task> syncProgressTask;
  private Binding<Flow> supertype;

  public SyncProgressFlow$$InjectAdapter() {
    // The third argument, false, makes this not a singleton, so each get call constructs a
    // separate flow.
    super("com.ef.engage.domainlayer.execution.flows.SyncProgressFlow", "members/com.ef.engage.domainlayer.execution.flows.SyncProgressFlow", false, SyncProgressFlow.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    submitProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=submitProgress)/com.ef.engage.domainlayer.workflow.Task", SyncProgressFlow.class, getClass().getClassLoader());
    syncProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncProgress)/com.ef.engage.domainlayer.workflow.Task", SyncProgressFlow.class, getClass().getClassLoader());
    // Requests Flow's member binding with mustHaveInjections false and library true, so Flow need
    // not declare injectable fields.
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", SyncProgressFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything is a member dependency; getBindings stays empty because construction takes no
    // arguments.
    injectMembersBindings.add(submitProgressTask);
    injectMembersBindings.add(syncProgressTask);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SyncProgressFlow get() {
    SyncProgressFlow result = new SyncProgressFlow();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SyncProgressFlow object) {
    object.submitProgressTask = submitProgressTask.get();
    object.syncProgressTask = syncProgressTask.get();
    // Flow's members are filled last, after submitProgressTask and syncProgressTask.
    supertype.injectMembers(object);
  }
}
