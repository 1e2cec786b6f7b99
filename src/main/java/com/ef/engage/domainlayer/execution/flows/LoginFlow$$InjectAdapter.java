/*
 * Lets the Dagger graph create and fill LoginFlow: attach resolves the two named task bindings and
 * the Flow members binding, and getDependencies reports all three for graph validation.
 * injectMembers copies one task from each named binding into the flow before handing superclass
 * fields to the Flow binding, and get builds a flow with its no-argument constructor and then
 * injects it. attach has to run first, because every other method reads the bindings it stores.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginFlow$$InjectAdapter extends Binding<LoginFlow> implements MembersInjector<LoginFlow>, Provider<LoginFlow> {
  private Binding<Task> authenticateUserTask;
  private Binding<Task> loadUserContextTask;
  private Binding<Flow> supertype;

  public LoginFlow$$InjectAdapter() {
    super("com.ef.engage.domainlayer.execution.flows.LoginFlow", "members/com.ef.engage.domainlayer.execution.flows.LoginFlow", false, LoginFlow.class);
  }

  @Override public void attach(Linker linker) {
    authenticateUserTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=authentication)/com.ef.engage.domainlayer.workflow.Task", LoginFlow.class, getClass().getClassLoader());
    loadUserContextTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=loadContext)/com.ef.engage.domainlayer.workflow.Task", LoginFlow.class, getClass().getClassLoader());
    // Passing false and true lets linking succeed even if Flow has no injected fields of its own.
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", LoginFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(authenticateUserTask);
    injectMembersBindings.add(loadUserContextTask);
    injectMembersBindings.add(supertype);
  }

  @Override public LoginFlow get() {
    LoginFlow result = new LoginFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LoginFlow object) {
    object.authenticateUserTask = authenticateUserTask.get();
    object.loadUserContextTask = loadUserContextTask.get();
    supertype.injectMembers(object);
  }

}
