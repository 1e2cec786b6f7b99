/*
 * Dagger 1 binding that builds SyncEnrollmentFlow and fills its three named Task fields plus the
 * members Flow itself declares. The linker calls attach first to resolve each Named Task key and
 * Flow's member binding, and getDependencies then reports them for graph checking. get constructs
 * the flow with its no-argument constructor and hands it to injectMembers, which reads each
 * binding in turn. attach must run before get or injectMembers, since every binding field stays
 * null until then.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncEnrollmentFlow$$InjectAdapter extends Binding<SyncEnrollmentFlow> implements MembersInjector<SyncEnrollmentFlow>, Provider<SyncEnrollmentFlow> {
  private Binding<Task> submitProgressTask;
  private Binding<Task> syncEnrollmentTask;
  private Binding<Task> syncProgressTask;
  /**
   * Member-injection binding for the superclass Flow, so that fields Flow declares are filled too.
   */
  private Binding<Flow> supertype;

  public SyncEnrollmentFlow$$InjectAdapter() {
    // Registers the provide key and the members key under the class name; false marks the binding
    // as not a singleton, so each get returns a new flow.
    super("com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow", "members/com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow", false, SyncEnrollmentFlow.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key joins the Named qualifier to the Task type and must match the @Named value on the
    // corresponding field of the flow.
    submitProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=submitProgress)/com.ef.engage.domainlayer.workflow.Task", SyncEnrollmentFlow.class, getClass().getClassLoader());
    syncEnrollmentTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncEnrollment)/com.ef.engage.domainlayer.workflow.Task", SyncEnrollmentFlow.class, getClass().getClassLoader());
    syncProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncProgress)/com.ef.engage.domainlayer.workflow.Task", SyncEnrollmentFlow.class, getClass().getClassLoader());
    // The trailing false and true request Flow's member binding without requiring it to have
    // injectable members, and mark it as a library binding.
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", SyncEnrollmentFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies go into the members set and none into getBindings, because the constructor
    // takes no arguments.
    injectMembersBindings.add(submitProgressTask);
    injectMembersBindings.add(syncEnrollmentTask);
    injectMembersBindings.add(syncProgressTask);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SyncEnrollmentFlow get() {
    SyncEnrollmentFlow result = new SyncEnrollmentFlow();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SyncEnrollmentFlow object) {
    object.submitProgressTask = submitProgressTask.get();
    object.syncEnrollmentTask = syncEnrollmentTask.get();
    object.syncProgressTask = syncProgressTask.get();
    // Superclass members are injected after the three subclass fields.
    supertype.injectMembers(object);
  }
}
