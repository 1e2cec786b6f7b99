/*
 * Builds and fills ProgressUtilities objects for a Dagger 1 object graph. attach asks the linker
 * for bindings to the User, Courseware and AbstractProgress values and for the members binding of
 * BaseProvider. getDependencies reports all four as member-injection dependencies. get makes an
 * instance with the no-argument constructor and then injects its fields. attach must run before
 * get or injectMembers, because the binding fields stay null until then.
 */
package com.ef.engage.domainlayer.execution.utilities;

import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ProgressUtilities$$InjectAdapter extends Binding<ProgressUtilities> implements MembersInjector<ProgressUtilities>, Provider<ProgressUtilities> {
  private Binding<User> user;
  private Binding<Courseware> courseware;
  private Binding<AbstractProgress> progressEngine;
  private Binding<BaseProvider> supertype;

  public ProgressUtilities$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key. false marks
    // the binding as not a singleton, so each get call returns a new object.
    super("com.ef.engage.domainlayer.execution.utilities.ProgressUtilities", "members/com.ef.engage.domainlayer.execution.utilities.ProgressUtilities", false, ProgressUtilities.class);
  }

  @Override
  public void attach(Linker linker) {
    user = (Binding<User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", ProgressUtilities.class, getClass().getClassLoader());
    courseware = (Binding<Courseware>) linker.requestBinding("com.ef.engage.domainlayer.model.Courseware", ProgressUtilities.class, getClass().getClassLoader());
    progressEngine = (Binding<AbstractProgress>) linker.requestBinding("com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress", ProgressUtilities.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseProvider's field injection, not for a way to construct
    // a BaseProvider.
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", ProgressUtilities.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, because get uses a plain
    // constructor and then relies only on injectMembers.
    injectMembersBindings.add(user);
    injectMembersBindings.add(courseware);
    injectMembersBindings.add(progressEngine);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProgressUtilities get() {
    // The ProgressUtilities constructor already injects itself from the domain graph, so an
    // instance built here has its fields set a second time by injectMembers.
    ProgressUtilities result = new ProgressUtilities();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProgressUtilities object) {
    object.user = user.get();
    object.courseware = courseware.get();
    object.progressEngine = progressEngine.get();
    // Superclass fields are filled after this class's own three fields.
    supertype.injectMembers(object);
  }
}
