/*
 * Dagger binding that creates LoadUserContextTask instances and fills its user, userUtilities,
 * enrollmentUtilities, localizationUtilities and courseware fields. attach must run first, because
 * it resolves a binding for each field and the members-only binding of Task. getDependencies then
 * lists every one of those bindings as a member-injection dependency, so the linker can check
 * them. get builds the task with new and passes it to injectMembers, which reads each value from
 * its binding.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoadUserContextTask$$InjectAdapter extends Binding<LoadUserContextTask> implements Provider<LoadUserContextTask>, MembersInjector<LoadUserContextTask> {
  private Binding<User> user;
  private Binding<AbstractUserUtilities> userUtilities;
  private Binding<AbstractEnrollmentUtilities> enrollmentUtilities;
  private Binding<AbstractLocalizationUtilities> localizationUtilities;
  private Binding<Courseware> courseware;
  private Binding<Task> supertype;

  public LoadUserContextTask$$InjectAdapter() {
    // The second key carries the members/ prefix used for field-only injection, and false makes
    // the binding non-singleton, so every get returns a new task.
    super("com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask", "members/com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask", false, LoadUserContextTask.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each requestBinding names the requesting class, so a missing binding can be reported against
    // LoadUserContextTask, and it uses this adapter's class loader to find the target adapter.
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", LoadUserContextTask.class, getClass().getClassLoader());
    userUtilities = (Binding<AbstractUserUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities", LoadUserContextTask.class, getClass().getClassLoader());
    enrollmentUtilities = (Binding<AbstractEnrollmentUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities", LoadUserContextTask.class, getClass().getClassLoader());
    localizationUtilities = (Binding<AbstractLocalizationUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", LoadUserContextTask.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", LoadUserContextTask.class, getClass().getClassLoader());
    // The members-only Task binding lets superclass fields be injected after this class's own
    // fields.
    supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", LoadUserContextTask.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Nothing is added to getBindings because the task is built with a no-argument constructor and
   * every dependency is a field.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(userUtilities);
    injectMembersBindings.add(enrollmentUtilities);
    injectMembersBindings.add(localizationUtilities);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoadUserContextTask get() {
    LoadUserContextTask result = new LoadUserContextTask();
    // The constructor has already injected the task through DomainProvider's graph, so these
    // fields are assigned a second time here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoadUserContextTask object) {
    object.user = user.get();
    object.userUtilities = userUtilities.get();
    object.enrollmentUtilities = enrollmentUtilities.get();
    object.localizationUtilities = localizationUtilities.get();
    object.courseware = courseware.get();
    // Runs after the five subclass fields are set, so Task's members come last.
    supertype.injectMembers(object);
  }
}
