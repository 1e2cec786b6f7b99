/*
 * Builds and fills UserService instances for the injection graph. attach resolves the bindings for
 * the current user, the four lazily built flows and the BaseProvider members by key. get
 * constructs a UserService and passes it to injectMembers, which assigns each resolved value to
 * the matching field and then injects the inherited fields. attach has to run first, since the
 * binding fields are null before it.
 */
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
 * A binding representing an object that can be injected.
 */
public final class UserService$$InjectAdapter extends Binding<UserService> implements MembersInjector<UserService>, Provider<UserService> {
  private Binding<User> user;
  private Binding<Lazy<Flow>> loginFlow;
  private Binding<Lazy<Flow>> initialiseflow;
  private Binding<Lazy<Flow>> sendUserFeedbackFlow;
  private Binding<Lazy<Flow>> updateUserContextFlow;
  private Binding<BaseProvider> supertype;

  public UserService$$InjectAdapter() {
    // The first key provides new instances, the "members/" key injects existing ones, and false
    // means the binding is not marked singleton.
    super("com.ef.engage.domainlayer.execution.services.UserService", "members/com.ef.engage.domainlayer.execution.services.UserService", false, UserService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", UserService.class, getClass().getClassLoader());
    // The loginFlow field is filled from the "authenticationFlow" qualifier, matching the @Named
    // value on the field rather than the field's name.
    loginFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=authenticationFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", UserService.class, getClass().getClassLoader());
    initialiseflow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=initialiseFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", UserService.class, getClass().getClassLoader());
    sendUserFeedbackFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=sendUserFeedbackFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", UserService.class, getClass().getClassLoader());
    updateUserContextFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=updateUserContextFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", UserService.class, getClass().getClassLoader());
    // Requests field injection for BaseProvider so the inherited members are filled on the same
    // UserService object.
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", UserService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are member-injection dependencies; constructing a UserService needs nothing
    // from the graph.
    injectMembersBindings.add(user);
    injectMembersBindings.add(loginFlow);
    injectMembersBindings.add(initialiseflow);
    injectMembersBindings.add(sendUserFeedbackFlow);
    injectMembersBindings.add(updateUserContextFlow);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the object to be injected.
   */
  @Override
  public UserService get() {
    UserService result = new UserService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of {@code object}.
   */
  @Override
  public void injectMembers(UserService object) {
    object.user = user.get();
    object.loginFlow = loginFlow.get();
    object.initialiseflow = initialiseflow.get();
    object.sendUserFeedbackFlow = sendUserFeedbackFlow.get();
    object.updateUserContextFlow = updateUserContextFlow.get();
    // Inherited fields are injected last, after the subclass's own fields.
    supertype.injectMembers(object);
  }

}
