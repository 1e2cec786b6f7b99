/*
 * Lets the Dagger object graph create and fill LoadLocalBlurbFlow. attach looks up the bindings it
 * needs, getDependencies reports them so the graph can check them, and get or injectMembers use
 * them. The task bound under the name initStaticBlurb goes into the flow's field first, then the
 * Flow members binding fills whatever the superclass declares. attach must run before get or
 * injectMembers, since both read the bindings it stores.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoadLocalBlurbFlow$$InjectAdapter extends Binding<LoadLocalBlurbFlow> implements MembersInjector<LoadLocalBlurbFlow>, Provider<LoadLocalBlurbFlow> {
  private Binding<Task> initStaticBlurbTask;
  private Binding<Flow> supertype;

  public LoadLocalBlurbFlow$$InjectAdapter() {
    // The first key serves requests for the flow itself and the second serves member injection;
    // false marks it as not a singleton, so each get builds a new flow.
    super("com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow", "members/com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow", false, LoadLocalBlurbFlow.class);
  }

  @Override public void attach(Linker linker) {
    initStaticBlurbTask = (Binding<Task>) linker.requestBinding("@javax.inject.Named(value=initStaticBlurb)/com.ef.engage.domainlayer.workflow.Task", LoadLocalBlurbFlow.class, getClass().getClassLoader());
    // The last two arguments, false and true, let linking succeed even if Flow declares no
    // injected fields of its own.
    supertype = (Binding<Flow>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Flow", LoadLocalBlurbFlow.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(initStaticBlurbTask);
    injectMembersBindings.add(supertype);
  }

  @Override public LoadLocalBlurbFlow get() {
    LoadLocalBlurbFlow result = new LoadLocalBlurbFlow();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LoadLocalBlurbFlow object) {
    object.initStaticBlurbTask = initStaticBlurbTask.get();
    supertype.injectMembers(object);
  }

}
