package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This Class has been generated for EnrollmentService
 * Do not edit or modify
 */
public final class EnrollmentService$$InjectAdapter extends Binding<EnrollmentService> implements Provider<EnrollmentService>, MembersInjector<EnrollmentService> {
  private Binding<Lazy<Flow>> syncEnrollmentFlow;
  private Binding<User> user;
  private Binding<BaseProvider> supertype;

  public EnrollmentService$$InjectAdapter() {
    super("com.ef.engage.domainlayer.execution.services.EnrollmentService", "members/com.ef.engage.domainlayer.execution.services.EnrollmentService", false, EnrollmentService.class);
  }

  @Override
  public void attach(Linker linker) {
    syncEnrollmentFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=syncEnrollmentFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", EnrollmentService.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", EnrollmentService.class, getClass().getClassLoader());
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", EnrollmentService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(syncEnrollmentFlow);
    injectMembersBindings.add(user);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EnrollmentService get() {
    EnrollmentService result = new EnrollmentService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EnrollmentService object) {
    object.syncEnrollmentFlow = syncEnrollmentFlow.get();
    object.user = user.get();
    supertype.injectMembers(object);
  }

}
