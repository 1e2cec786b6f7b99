/*
 * Fills CoursewareService's injected fields from the object graph. attach looks up one binding per
 * field, plus a members-only binding for BaseProvider, and getDependencies reports them all as
 * members dependencies. injectMembers copies each binding's value into the matching field, then
 * lets the BaseProvider binding fill the inherited fields. get builds a service with its
 * no-argument constructor and then injects it. attach must run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CoursewareService$$InjectAdapter extends Binding<CoursewareService> implements MembersInjector<CoursewareService>, Provider<CoursewareService> {
  private Binding<CoursewareUtilities> coursewareUtilities;
  private Binding<Courseware> courseware;
  private Binding<User> user;
  private Binding<Lazy<Flow>> loadLevelFlow;
  private Binding<Lazy<Flow>> changeLevelFlow;
  private Binding<Lazy<Flow>> synClassroomsFlow;
  private Binding<BaseProvider> supertype;

  public CoursewareService$$InjectAdapter() {
    // The provide key is the class name, and the members key adds the "members/" prefix; false
    // means the graph keeps no single shared CoursewareService.
    super("com.ef.engage.domainlayer.execution.services.CoursewareService", "members/com.ef.engage.domainlayer.execution.services.CoursewareService", false, CoursewareService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    coursewareUtilities = (Binding<CoursewareUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities", CoursewareService.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", CoursewareService.class, getClass().getClassLoader());
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", CoursewareService.class, getClass().getClassLoader());
    // Qualified keys carry the @Named value, so these strings must match the field annotations:
    // the changeLevelFlow field asks for levelChangeFlow and synClassroomsFlow asks for
    // syncClassroomsFlow, not for their field names.
    loadLevelFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=loadLevelFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", CoursewareService.class, getClass().getClassLoader());
    changeLevelFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=levelChangeFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", CoursewareService.class, getClass().getClassLoader());
    synClassroomsFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=syncClassroomsFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", CoursewareService.class, getClass().getClassLoader());
    // The members/ key asks only for injection of BaseProvider's own fields; the two trailing
    // flags say it need not have injections and may be a library binding.
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", CoursewareService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the service's constructor takes no injected arguments.
    injectMembersBindings.add(coursewareUtilities);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(user);
    injectMembersBindings.add(loadLevelFlow);
    injectMembersBindings.add(changeLevelFlow);
    injectMembersBindings.add(synClassroomsFlow);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CoursewareService get() {
    CoursewareService result = new CoursewareService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CoursewareService object) {
    object.coursewareUtilities = coursewareUtilities.get();
    object.courseware = courseware.get();
    object.user = user.get();
    // These bindings yield Lazy wrappers, so no Flow is created until the service calls get on the
    // wrapper.
    object.loadLevelFlow = loadLevelFlow.get();
    object.changeLevelFlow = changeLevelFlow.get();
    object.synClassroomsFlow = synClassroomsFlow.get();
    // Runs after the subclass fields are set and fills the fields declared in BaseProvider.
    supertype.injectMembers(object);
  }
}
