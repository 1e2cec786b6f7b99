package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects members of
 * {@link com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask}.
 */
public final class LoadActivitiesTask$$InjectAdapter extends Binding<LoadActivitiesTask>
    implements MembersInjector<LoadActivitiesTask>, Provider<LoadActivitiesTask> {
  /**
   * These stay null until attach runs, so get and injectMembers must only be called after linking.
   */
  private Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities> coursewareUtilities;
  private Binding<com.ef.engage.domainlayer.workflow.Task> supertype;

  public LoadActivitiesTask$$InjectAdapter() {
    // False marks this binding as not a singleton, so each get builds a new task.
    super("com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask", "members/com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask", false, LoadActivitiesTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    coursewareUtilities = (Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", LoadActivitiesTask.class, getClass().getClassLoader());
    // Only Task's members are requested, because its fields are filled into this subclass
    // instance.
    supertype = (Binding<com.ef.engage.domainlayer.workflow.Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", LoadActivitiesTask.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.  These should be returned by calling
   * {@link Linker#requestBinding} from {@link #attach}.
   *
   * @param getBindings the set to which dependencies should be added.
   * @param injectMembersBindings the set to which injected members dependencies should be added.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(coursewareUtilities);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public LoadActivitiesTask get() {
    // The constructor already injects through the domain graph; injectMembers then assigns
    // coursewareUtilities again.
    LoadActivitiesTask result = new LoadActivitiesTask();
    injectMembers(result);
    return result;
  }

  /**
   * Injects this type's dependencies, then those of the
   * {@link com.ef.engage.domainlayer.workflow.Task} supertype.
   */
  @Override
  public void injectMembers(LoadActivitiesTask object) {
    object.coursewareUtilities = coursewareUtilities.get();
    // Subclass fields are set first, then those declared on Task.
    supertype.injectMembers(object);
  }

}
