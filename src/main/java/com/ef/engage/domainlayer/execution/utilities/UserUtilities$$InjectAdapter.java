/*
 * Builds and fills UserUtilities objects for a Dagger 1 object graph. attach requests bindings to
 * User, Courseware and Certification and the members binding of BaseProvider. get makes an
 * instance with the no-argument constructor and then fills its fields through injectMembers.
 * attach must run before get or injectMembers, because the binding fields are null until then.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UserUtilities$$InjectAdapter extends Binding<UserUtilities> implements MembersInjector<UserUtilities>, Provider<UserUtilities> {
  private Binding<User> user;
  private Binding<Courseware> courseware;
  private Binding<Certification> certification;
  private Binding<BaseProvider> supertype;

  public UserUtilities$$InjectAdapter() {
    // The provide key and the "members/" key name the same class. false means every get call
    // creates a new UserUtilities.
    super("com.ef.engage.domainlayer.execution.utilities.UserUtilities", "members/com.ef.engage.domainlayer.execution.utilities.UserUtilities", false, UserUtilities.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", UserUtilities.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", UserUtilities.class, getClass().getClassLoader());
    certification = (Binding<Certification>) linker.requestBinding("com.ef.engage.domainlayer.model.Certification", UserUtilities.class, getClass().getClassLoader());
    // Requests only the superclass's field injection, not a way to construct a BaseProvider.
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", UserUtilities.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings are member-injection dependencies, because construction needs no arguments.
    injectMembersBindings.add(user);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(certification);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserUtilities get() {
    // The UserUtilities constructor also injects from the domain graph, so injectMembers sets the
    // same fields again.
    UserUtilities result = new UserUtilities();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserUtilities object) {
    object.user = user.get();
    object.courseware = courseware.get();
    object.certification = certification.get();
    // Superclass fields are filled last, after user, courseware and certification.
    supertype.injectMembers(object);
  }
}
