/*
 * Dagger binding for LoadLevelTask. attach resolves one binding per injected field, plus a
 * members-only binding for the Task supertype. getDependencies reports these to the graph, and get
 * or injectMembers use them to fill the task's fields. attach must run before get or
 * injectMembers, because every binding field stays null until then. The bindings are assigned
 * directly into LoadLevelTask's protected fields, which works because both classes share a
 * package.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects members of
 * {@link com.ef.engage.domainlayer.execution.tasks.LoadLevelTask}.
 */
public final class LoadLevelTask$$InjectAdapter extends Binding<LoadLevelTask>
    implements MembersInjector<LoadLevelTask>, Provider<LoadLevelTask> {
  /**
   * Each field holds the resolved binding for the LoadLevelTask field of the same name;
   * injectMembers reads one instance from each on every call.
   */
  private Binding<com.ef.engage.domainlayer.model.User> user;
  private Binding<com.ef.engage.domainlayer.model.Courseware> courseware;
  private Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities> localizationUtilities;
  private Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities> coursewareUtilities;
  private Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities> progressUtilities;
  private Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities> enrollmentUtilities;
  /**
   * Binding for Task's own members only, so injecting a LoadLevelTask also fills the fields it
   * inherits, without creating a separate Task.
   */
  private Binding<com.ef.engage.domainlayer.workflow.Task> supertype;

  public LoadLevelTask$$InjectAdapter() {
    // The first key is used when the task itself is requested, and the members/ key when only its
    // fields are injected. The false argument marks the binding as not a singleton, so each get
    // call builds a new task.
    super("com.ef.engage.domainlayer.execution.tasks.LoadLevelTask", "members/com.ef.engage.domainlayer.execution.tasks.LoadLevelTask", false, LoadLevelTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each dependency is looked up by its fully qualified class name, with LoadLevelTask.class
    // named as the requester.
    user = (Binding<com.ef.engage.domainlayer.model.User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", LoadLevelTask.class, getClass().getClassLoader());
    courseware = (Binding<com.ef.engage.domainlayer.model.Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", LoadLevelTask.class, getClass().getClassLoader());
    localizationUtilities = (Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", LoadLevelTask.class, getClass().getClassLoader());
    coursewareUtilities = (Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", LoadLevelTask.class, getClass().getClassLoader());
    progressUtilities = (Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", LoadLevelTask.class, getClass().getClassLoader());
    enrollmentUtilities = (Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities", LoadLevelTask.class, getClass().getClassLoader());
    // Unlike the field lookups above, the supertype lookup uses the members/ key and the longer
    // requestBinding form with two extra flags.
    supertype = (Binding<com.ef.engage.domainlayer.workflow.Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", LoadLevelTask.class, getClass().getClassLoader(), false, true);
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
    // Every binding goes into injectMembersBindings and none into getBindings, because the task is
    // built with its no-argument constructor.
    injectMembersBindings.add(user);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(localizationUtilities);
    injectMembersBindings.add(coursewareUtilities);
    injectMembersBindings.add(progressUtilities);
    injectMembersBindings.add(enrollmentUtilities);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public LoadLevelTask get() {
    // LoadLevelTask's constructor already injects itself from the domain graph, so a task built
    // here has its fields assigned there and again by injectMembers.
    LoadLevelTask result = new LoadLevelTask();
    injectMembers(result);
    return result;
  }

  /**
   * Injects this type's dependencies, then those of the
   * {@link com.ef.engage.domainlayer.workflow.Task} supertype.
   */
  @Override
  public void injectMembers(LoadLevelTask object) {
    // The task's own six fields are filled before the supertype binding injects Task's fields.
    object.user = user.get();
    object.courseware = courseware.get();
    object.localizationUtilities = localizationUtilities.get();
    object.coursewareUtilities = coursewareUtilities.get();
    object.progressUtilities = progressUtilities.get();
    object.enrollmentUtilities = enrollmentUtilities.get();
    supertype.injectMembers(object);
  }

}
