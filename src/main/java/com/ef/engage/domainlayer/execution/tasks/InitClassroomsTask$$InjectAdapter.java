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
 * {@link com.ef.engage.domainlayer.execution.tasks.InitClassroomsTask}.
 */
public final class InitClassroomsTask$$InjectAdapter extends Binding<InitClassroomsTask>
    implements MembersInjector<InitClassroomsTask>, Provider<InitClassroomsTask> {
  /**
   * These stay null until attach runs, so get and injectMembers must only be called after linking.
   */
  private Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities> coursewareUtilities;
  private Binding<com.ef.engage.domainlayer.workflow.Task> supertype;

  public InitClassroomsTask$$InjectAdapter() {
    // The key with the "members/" prefix is for members injection; false marks this binding as not
    // a singleton, so every get returns a new task.
    super("com.ef.engage.domainlayer.execution.tasks.InitClassroomsTask", "members/com.ef.engage.domainlayer.execution.tasks.InitClassroomsTask", false, InitClassroomsTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    coursewareUtilities = (Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", InitClassroomsTask.class, getClass().getClassLoader());
    // Only Task's members are requested here, not a way to construct it, because Task's fields are
    // filled into the subclass instance.
    supertype = (Binding<com.ef.engage.domainlayer.workflow.Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", InitClassroomsTask.class, getClass().getClassLoader(), false, true);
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
  public InitClassroomsTask get() {
    // The constructor already injects through the domain graph, and injectMembers then assigns the
    // same fields again from these bindings.
    InitClassroomsTask result = new InitClassroomsTask();
    injectMembers(result);
    return result;
  }

  /**
   * Injects this type's dependencies, then those of the
   * {@link com.ef.engage.domainlayer.workflow.Task} supertype.
   */
  @Override
  public void injectMembers(InitClassroomsTask object) {
    object.coursewareUtilities = coursewareUtilities.get();
    // Fields of this class are set first, then those declared on Task.
    supertype.injectMembers(object);
  }

}
