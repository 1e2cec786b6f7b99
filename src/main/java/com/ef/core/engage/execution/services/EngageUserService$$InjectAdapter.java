/*
 * Lets Dagger build and inject EngageUserService. attach resolves the named lazy
 * removeLocalDataFlow binding and the members binding of UserService, and getDependencies reports
 * both for graph validation. injectMembers sets the flow field and then delegates to the
 * UserService injector for the inherited fields. Both bindings stay null until attach runs.
 */
package com.ef.core.engage.execution.services;

import com.ef.engage.domainlayer.execution.services.UserService;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EngageUserService$$InjectAdapter extends Binding<EngageUserService> implements Provider<EngageUserService>, MembersInjector<EngageUserService> {
  private Binding<Lazy<Flow>> removeLocalDataFlow;
  private Binding<UserService> supertype;

  public EngageUserService$$InjectAdapter() {
    super("com.ef.core.engage.execution.services.EngageUserService", "members/com.ef.core.engage.execution.services.EngageUserService", false, EngageUserService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    removeLocalDataFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=removeLocalDataFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", EngageUserService.class, getClass().getClassLoader());
    // The flags let UserService have no injectable members of its own and mark the lookup as a
    // library binding.
    supertype = (Binding<UserService>) linker.requestBinding("members/com.ef.engage.domainlayer.execution.services.UserService", EngageUserService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(removeLocalDataFlow);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EngageUserService get() {
    EngageUserService result = new EngageUserService();
    // The constructor has already injected itself through the domain graph; this call assigns the
    // fields again afterwards.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EngageUserService object) {
    object.removeLocalDataFlow = removeLocalDataFlow.get();
    // Inherited fields such as workflowProvider and domainListener, which removeLocalData uses,
    // are filled here.
    supertype.injectMembers(object);
  }

}
