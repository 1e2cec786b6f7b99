/*
 * Dagger binding for PrioritizeContentTask that injects its downloadUtilities field and then
 * Task's members. attach has to run first, because it resolves both bindings that get and
 * injectMembers read. getDependencies reports both bindings as member-injection dependencies.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PrioritizeContentTask$$InjectAdapter extends Binding<PrioritizeContentTask> implements Provider<PrioritizeContentTask>, MembersInjector<PrioritizeContentTask> {
  private Binding<AbstractDownloadUtilities> downloadUtilities;
  private Binding<Task> supertype;

  public PrioritizeContentTask$$InjectAdapter() {
    // false keeps the binding non-singleton, so every get yields a new task with its own
    // downloadContents set.
    super("com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask", "members/com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask", false, PrioritizeContentTask.class);
  }

  @Override
  public void attach(Linker linker) {
    downloadUtilities = (Binding<AbstractDownloadUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities", PrioritizeContentTask.class, getClass().getClassLoader());
    // The members-only Task key injects inherited fields into the existing object.
    supertype = (Binding<Task>) linker.requestBinding("members/com.ef.engage.domainlayer.workflow.Task", PrioritizeContentTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(downloadUtilities);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PrioritizeContentTask get() {
    PrioritizeContentTask result = new PrioritizeContentTask();
    // The constructor has already self-injected through DomainProvider's graph, so
    // downloadUtilities is assigned twice.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PrioritizeContentTask object) {
    object.downloadUtilities = downloadUtilities.get();
    supertype.injectMembers(object);
  }
}
