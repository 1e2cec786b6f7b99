/*
 * Lets the Dagger object graph build SupportLanguagesTask instances with their localization and
 * user utilities injected. attach resolves three bindings: the two utilities and Task's members.
 * getDependencies reports all three, so the graph can check them before use. get builds a task and
 * hands it to injectMembers, which fills the subclass fields and then Task's fields.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SupportLanguagesTask$$InjectAdapter extends Binding<SupportLanguagesTask> implements Provider<SupportLanguagesTask>, MembersInjector<SupportLanguagesTask> {
  private Binding<AbstractLocalizationUtilities> localizationUtilities;
  private Binding<AbstractUserUtilities> userUtilities;
  private Binding<Task> supertype;

  public SupportLanguagesTask$$InjectAdapter() {
    // The first key answers requests for a new task, the "members/" key requests to inject fields
    // into one that already exists; false means no shared instance.
    super("com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask", "members/com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask", false, SupportLanguagesTask.class);
  }

  @Override
  public void attach(Linker linker) {
    localizationUtilities = (Binding<AbstractLocalizationUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", SupportLanguagesTask.class, getClass().getClassLoader());
    userUtilities = (Binding<AbstractUserUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities", SupportLanguagesTask.class, getClass().getClassLoader());
    // This asks for Task's members binding, so inherited fields are filled by Task's own adapter
    // and not repeated here.
    supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", SupportLanguagesTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies, since the task has only a no-argument constructor.
    injectMembersBindings.add(localizationUtilities);
    injectMembersBindings.add(userUtilities);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SupportLanguagesTask get() {
    SupportLanguagesTask result = new SupportLanguagesTask();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SupportLanguagesTask object) {
    // Each field gets the value its binding supplies at call time, so if a binding yields fresh
    // objects, every task gets its own.
    object.localizationUtilities = localizationUtilities.get();
    object.userUtilities = userUtilities.get();
    supertype.injectMembers(object);
  }
}
