/*
 * Dagger binding that creates EnrollmentUtilities instances and fills their injected fields.
 * attach asks the linker for bindings to User, Courseware and the BaseProvider members.
 * getDependencies reports all three as members-injection dependencies so the graph can check them.
 * get builds an instance with the no-arg constructor and then calls injectMembers. attach must run
 * before get or injectMembers, because the three binding fields are null until then.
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

public final class EnrollmentUtilities$$InjectAdapter extends Binding<EnrollmentUtilities> implements Provider<EnrollmentUtilities>, MembersInjector<EnrollmentUtilities> {
  private Binding<User> user;
  private Binding<Courseware> courseware;
  private Binding<BaseProvider> supertype;

  public EnrollmentUtilities$$InjectAdapter() {
    // The provide key is the class name and the members key is that name prefixed with members/;
    // false marks the binding as not a singleton, so each get returns a new instance.
    super("com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities", "members/com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities", false, EnrollmentUtilities.class);
  }
  @Override
  public void attach(Linker linker) {
    user = (Binding<User>)linker.requestBinding("com.ef.engage.domainlayer.model.User", EnrollmentUtilities.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>)linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", EnrollmentUtilities.class, getClass().getClassLoader());
    // Asks only for the superclass's members binding, so BaseProvider's fields are injected
    // without building a separate BaseProvider.
    supertype = (Binding<BaseProvider>)linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", EnrollmentUtilities.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(supertype);
  }
  @Override
  public EnrollmentUtilities get() {
    EnrollmentUtilities result = new EnrollmentUtilities();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(EnrollmentUtilities object) {
    object.user = user.get();
    object.courseware = courseware.get();
    // Superclass fields are set after this class's own two fields.
    supertype.injectMembers(object);
  }
}
