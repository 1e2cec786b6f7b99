/*
 * Lets the Dagger object graph create SyncClassroomsTask instances with their courseware utilities
 * injected. attach looks up bindings for the utilities and for Task's members, and getDependencies
 * reports them. get and injectMembers then read those bindings, so neither may run before linking.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncClassroomsTask$$InjectAdapter extends Binding<SyncClassroomsTask> implements Provider<SyncClassroomsTask>, MembersInjector<SyncClassroomsTask> {
  private Binding<AbstractCoursewareUtilities> coursewareUtilities;
  private Binding<Task> supertype;

  public SyncClassroomsTask$$InjectAdapter() {
    // One key is used to provide a task, the other, prefixed "members/", to inject an existing
    // task; false means no singleton is kept.
    super("com.ef.engage.domainlayer.execution.tasks.SyncClassroomsTask", "members/com.ef.engage.domainlayer.execution.tasks.SyncClassroomsTask", false, SyncClassroomsTask.class);
  }

  @Override
  public void attach(Linker linker) {
    coursewareUtilities = (Binding<AbstractCoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", SyncClassroomsTask.class, getClass().getClassLoader());
    // Task's inherited fields come from its own members binding, so they are injected after the
    // subclass field.
    supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", SyncClassroomsTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies only, because construction takes no arguments.
    injectMembersBindings.add(coursewareUtilities);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SyncClassroomsTask get() {
    SyncClassroomsTask result = new SyncClassroomsTask();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SyncClassroomsTask object) {
    // The courseware utilities field is set from its binding before Task's members are injected.
    object.coursewareUtilities = coursewareUtilities.get();
    supertype.injectMembers(object);
  }
}
