package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects members of
 * {@link com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask}.
 */
public final class InitStaticBlurbTask$$InjectAdapter extends Binding<InitStaticBlurbTask>
    implements MembersInjector<InitStaticBlurbTask>, Provider<InitStaticBlurbTask> {
  /**
   * These stay null until attach runs, so get and injectMembers must only be called after linking.
   */
  private Binding<com.ef.engage.domainlayer.model.User> user;
  private Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities> localizationUtilities;
  private Binding<com.ef.engage.domainlayer.workflow.Task> supertype;

  public InitStaticBlurbTask$$InjectAdapter() {
    // False marks this binding as not a singleton, so every get builds a new task; the "members/"
    // key serves members injection.
    super("com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask", "members/com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask", false, InitStaticBlurbTask.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    user = (Binding<com.ef.engage.domainlayer.model.User>) linker.requestBinding("com.ef.engage.domainlayer.model.User", InitStaticBlurbTask.class, getClass().getClassLoader());
    localizationUtilities = (Binding<com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", InitStaticBlurbTask.class, getClass().getClassLoader());
    // Only Task's members are requested, because its fields are filled into this subclass instance
    // rather than a separate Task.
    supertype = (Binding<com.ef.engage.domainlayer.workflow.Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", InitStaticBlurbTask.class, getClass().getClassLoader(), false, true);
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
    injectMembersBindings.add(user);
    injectMembersBindings.add(localizationUtilities);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public InitStaticBlurbTask get() {
    // The constructor already injects through the domain graph; injectMembers then assigns user
    // and localizationUtilities again from these bindings.
    InitStaticBlurbTask result = new InitStaticBlurbTask();
    injectMembers(result);
    return result;
  }

  /**
   * Injects this type's dependencies, then those of the
   * {@link com.ef.engage.domainlayer.workflow.Task} supertype.
   */
  @Override
  public void injectMembers(InitStaticBlurbTask object) {
    object.user = user.get();
    object.localizationUtilities = localizationUtilities.get();
    // Subclass fields are set first, then those declared on Task.
    supertype.injectMembers(object);
  }

}
