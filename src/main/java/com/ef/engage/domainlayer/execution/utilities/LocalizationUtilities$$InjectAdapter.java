/*
 * Dagger binding that creates LocalizationUtilities instances and injects their user and
 * courseware fields. It then hands the remaining injection to the BaseProvider members binding.
 * attach resolves the three bindings through the linker and must run before get or injectMembers.
 * getDependencies reports the three bindings to the graph. get constructs an instance and injects
 * it in one step.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocalizationUtilities$$InjectAdapter extends Binding<LocalizationUtilities> implements Provider<LocalizationUtilities>, MembersInjector<LocalizationUtilities> {
  private Binding<User> user;
  private Binding<Courseware> courseware;
  private Binding<BaseProvider> supertype;

  public LocalizationUtilities$$InjectAdapter() {
    // The members key is the class name prefixed with members/; false means not a singleton, so
    // every get call builds a fresh instance.
    super("com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities", "members/com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities", false, LocalizationUtilities.class);
  }
  @Override
  public void attach(Linker linker) {
    user = (Binding<User>)linker.requestBinding("com.ef.engage.domainlayer.model.User", LocalizationUtilities.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>)linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", LocalizationUtilities.class, getClass().getClassLoader());
    // Only the superclass's members binding is requested, so its fields are injected into this
    // object rather than into a new BaseProvider.
    supertype = (Binding<BaseProvider>)linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", LocalizationUtilities.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(supertype);
  }
  @Override
  public LocalizationUtilities get() {
    LocalizationUtilities result = new LocalizationUtilities();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(LocalizationUtilities object) {
    object.user = user.get();
    object.courseware = courseware.get();
    // Runs after the subclass fields are assigned.
    supertype.injectMembers(object);
  }
}
