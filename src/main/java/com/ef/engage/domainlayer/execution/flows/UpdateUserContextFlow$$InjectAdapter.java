/*
 * Dagger 1 binding for UpdateUserContextFlow, which covers four named Task fields plus Flow's
 * members. The linker calls attach to resolve each key, getDependencies to report them, and then
 * get or injectMembers to build and fill instances. get uses the no-argument constructor and
 * delegates to injectMembers, which pulls one instance from each binding. Neither get nor
 * injectMembers works before attach, because the binding fields start out null.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UpdateUserContextFlow$$InjectAdapter extends Binding<UpdateUserContextFlow> implements MembersInjector<UpdateUserContextFlow>, Provider<UpdateUserContextFlow> {
  private Binding<Task> submitProgressTask;
  /**
   * Bound under the Named value updateContext, which differs from the field name; the key string
   * in attach must keep that value.
   */
  private Binding<Task> updateUserContextTask;
  private Binding<Task> syncEnrollmentTask;
  private Binding<Task> syncProgressTask;
  private Binding<Flow> supertype;

  public UpdateUserContextFlow$$InjectAdapter() {
    // Third argument false: not a singleton, so every get yields a new flow.
    super("com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow", "members/com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow", false, UpdateUserContextFlow.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    submitProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=submitProgress)/com.ef.engage.domainlayer.workflow.Task", UpdateUserContextFlow.class, getClass().getClassLoader());
    // The qualifier here is updateContext, matching the @Named annotation on updateUserContextTask
    // in the flow.
    updateUserContextTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=updateContext)/com.ef.engage.domainlayer.workflow.Task", UpdateUserContextFlow.class, getClass().getClassLoader());
    syncEnrollmentTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncEnrollment)/com.ef.engage.domainlayer.workflow.Task", UpdateUserContextFlow.class, getClass().getClassLoader());
    syncProgressTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=syncProgress)/com.ef.engage.domainlayer.workflow.Task", UpdateUserContextFlow.class, getClass().getClassLoader());
    // Flow's member binding, requested with mustHaveInjections false and library true.
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", UpdateUserContextFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The four task bindings plus Flow's are member dependencies; nothing goes into getBindings
    // because the constructor has no parameters.
    injectMembersBindings.add(submitProgressTask);
    injectMembersBindings.add(updateUserContextTask);
    injectMembersBindings.add(syncEnrollmentTask);
    injectMembersBindings.add(syncProgressTask);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpdateUserContextFlow get() {
    UpdateUserContextFlow result = new UpdateUserContextFlow();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdateUserContextFlow object) {
    object.submitProgressTask = submitProgressTask.get();
    object.updateUserContextTask = updateUserContextTask.get();
    object.syncEnrollmentTask = syncEnrollmentTask.get();
    object.syncProgressTask = syncProgressTask.get();
    // Superclass injection runs last, after all four task fields are assigned.
    supertype.injectMembers(object);
  }
}
