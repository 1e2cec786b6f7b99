/*
 * Dagger binding that creates EnrollmentSyncHandler objects and sets their four injected fields:
 * the user, the courseware, the courseware service and the engage utilities. attach resolves each
 * one by its type name, with no qualifier. get calls the no-argument constructor, and
 * injectMembers assigns each field from its binding. There is no supertype binding, since the
 * handler only implements an interface.
 */
package com.ef.core.engage.execution.handlers;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EnrollmentSyncHandler$$InjectAdapter extends Binding<EnrollmentSyncHandler> implements MembersInjector<EnrollmentSyncHandler>, Provider<EnrollmentSyncHandler> {
  private Binding<User> user;
  private Binding<Courseware> courseware;
  private Binding<AbstractCoursewareService> coursewareService;
  private Binding<AbstractEngageUtilities> engageUtilities;

  public EnrollmentSyncHandler$$InjectAdapter() {
    // The false argument leaves the binding unscoped, so each get returns a new handler with its
    // own retry state and its own Handler.
    super("com.ef.core.engage.execution.handlers.EnrollmentSyncHandler", "members/com.ef.core.engage.execution.handlers.EnrollmentSyncHandler", false, EnrollmentSyncHandler.class);
  }

  @Override public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", EnrollmentSyncHandler.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", EnrollmentSyncHandler.class, getClass().getClassLoader());
    coursewareService = (Binding<AbstractCoursewareService>) linker.requestBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService", EnrollmentSyncHandler.class, getClass().getClassLoader());
    engageUtilities = (Binding<AbstractEngageUtilities>) linker.requestBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities", EnrollmentSyncHandler.class, getClass().getClassLoader());
  }

  /**
   * All four bindings serve member injection only; the constructor takes no injected arguments, so
   * the get set stays empty.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(coursewareService);
    injectMembersBindings.add(engageUtilities);
  }

  @Override public EnrollmentSyncHandler get() {
    EnrollmentSyncHandler result = new EnrollmentSyncHandler();
    injectMembers(result);
    return result;
  }

  /**
   * The fields are package-private on the handler, which lets this binding in the same package
   * assign them directly.
   */
  @Override public void injectMembers(EnrollmentSyncHandler object) {
    object.user = user.get();
    object.courseware = courseware.get();
    object.coursewareService = coursewareService.get();
    object.engageUtilities = engageUtilities.get();
  }

}
