/*
 * Dagger binding that creates LoadProgressTask instances and fills their user, courseware and
 * progressUtilities fields. The linker calls attach first, which resolves one binding per field
 * plus the members-only binding of Task. getDependencies then reports all of them as
 * member-injection dependencies. get and injectMembers read from those bindings, so they depend on
 * attach having run.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoadProgressTask$$InjectAdapter extends Binding<LoadProgressTask> implements Provider<LoadProgressTask>, MembersInjector<LoadProgressTask> {
  private Binding<User> user;
  private Binding<Courseware> courseware;
  private Binding<AbstractProgressUtilities> progressUtilities;
  private Binding<Task> supertype;

  public LoadProgressTask$$InjectAdapter() {
    // The provide key and the members key both name LoadProgressTask, and false marks the binding
    // as not a singleton, so each get builds a new task.
    super("com.ef.engage.domainlayer.execution.tasks.LoadProgressTask", "members/com.ef.engage.domainlayer.execution.tasks.LoadProgressTask", false, LoadProgressTask.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", LoadProgressTask.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", LoadProgressTask.class, getClass().getClassLoader());
    progressUtilities = (Binding<AbstractProgressUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", LoadProgressTask.class, getClass().getClassLoader());
    // Requests the members-only key of Task so fields declared in the superclass are injected too,
    // using the extra flag form of requestBinding.
    supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", LoadProgressTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(user);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(progressUtilities);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoadProgressTask get() {
    // The constructor already injects the task through DomainProvider's graph, so the fields are
    // set there and then set again by injectMembers.
    LoadProgressTask result = new LoadProgressTask();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoadProgressTask object) {
    object.user = user.get();
    object.courseware = courseware.get();
    object.progressUtilities = progressUtilities.get();
    // Subclass fields are assigned first, then Task's own members are injected through the
    // supertype binding.
    supertype.injectMembers(object);
  }
}
