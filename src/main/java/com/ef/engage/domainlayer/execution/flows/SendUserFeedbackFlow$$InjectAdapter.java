/*
 * Lets the Dagger graph build SendUserFeedbackFlow and inject its field. attach resolves the
 * binding for the task named sendUserFeedback and the Flow members binding, getDependencies
 * reports both, and injectMembers sets the task field before the Flow binding fills the
 * superclass. attach must run before get or injectMembers, since both use the bindings it stores.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SendUserFeedbackFlow$$InjectAdapter extends Binding<SendUserFeedbackFlow> implements MembersInjector<SendUserFeedbackFlow>, Provider<SendUserFeedbackFlow> {
  private Binding<Task> sendUserFeedbackTask;
  private Binding<Flow> supertype;

  public SendUserFeedbackFlow$$InjectAdapter() {
    super("com.ef.engage.domainlayer.execution.flows.SendUserFeedbackFlow", "members/com.ef.engage.domainlayer.execution.flows.SendUserFeedbackFlow", false, SendUserFeedbackFlow.class);
  }

  @Override public void attach(Linker linker) {
    // The text inside the Named key has to match the @Named value on the flow's field and a
    // provider in the graph, or linking fails.
    sendUserFeedbackTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=sendUserFeedback)/com.ef.engage.domainlayer.workflow.Task", SendUserFeedbackFlow.class, getClass().getClassLoader());
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", SendUserFeedbackFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sendUserFeedbackTask);
    injectMembersBindings.add(supertype);
  }

  @Override public SendUserFeedbackFlow get() {
    SendUserFeedbackFlow result = new SendUserFeedbackFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SendUserFeedbackFlow object) {
    object.sendUserFeedbackTask = sendUserFeedbackTask.get();
    supertype.injectMembers(object);
  }

}
