/*
 * Lets Dagger build and inject DownloadProgressService, whose superclass has no injected members.
 * attach resolves the three collaborator bindings, and getDependencies reports them for graph
 * validation. injectMembers copies one instance from each binding into the matching field. get()
 * constructs the service and then injects it, so attach must have run before any call.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DownloadProgressService$$InjectAdapter extends Binding<DownloadProgressService> implements Provider<DownloadProgressService>, MembersInjector<DownloadProgressService> {
  private Binding<AbstractDownloadProgressUtilities> downloadProgressUtilities;
  private Binding<AbstractDownloadService> downloadService;
  private Binding<AbstractEngageUtilities> engageUtilities;

  public DownloadProgressService$$InjectAdapter() {
    super("com.ef.core.engage.execution.services.DownloadProgressService", "members/com.ef.core.engage.execution.services.DownloadProgressService", false, DownloadProgressService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    downloadProgressUtilities = (Binding<AbstractDownloadProgressUtilities>) linker.requestBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities", DownloadProgressService.class, getClass().getClassLoader());
    downloadService = (Binding<AbstractDownloadService>) linker.requestBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService", DownloadProgressService.class, getClass().getClassLoader());
    engageUtilities = (Binding<AbstractEngageUtilities>) linker.requestBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities", DownloadProgressService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member dependencies only. The service is built with its no-argument
    // constructor, so getBindings stays empty.
    injectMembersBindings.add(downloadProgressUtilities);
    injectMembersBindings.add(downloadService);
    injectMembersBindings.add(engageUtilities);
  }

  @Override
  public DownloadProgressService get() {
    DownloadProgressService result = new DownloadProgressService();
    // The constructor has already injected itself and called init on its utilities. injectMembers
    // then reassigns all three fields and does not call init again.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DownloadProgressService object) {
    // No supertype injector follows these assignments, because the class extends only Object.
    object.downloadProgressUtilities = downloadProgressUtilities.get();
    object.downloadService = downloadService.get();
    object.engageUtilities = engageUtilities.get();
  }

}
