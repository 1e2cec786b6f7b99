package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This Class has been generated for DownloadService
 * Do not edit or modify
 */
public final class DownloadService$$InjectAdapter extends Binding<DownloadService> implements Provider<DownloadService>, MembersInjector<DownloadService> {
  private Binding<AbstractDownloadUtilities> downloadUtilities;
  private Binding<Provider<Flow>> downloadFlow;
  private Binding<BaseProvider> supertype;

  public DownloadService$$InjectAdapter() {
    super("com.ef.engage.domainlayer.execution.services.DownloadService", "members/com.ef.engage.domainlayer.execution.services.DownloadService", false, DownloadService.class);
  }

  @Override
  public void attach(Linker linker) {
    downloadUtilities = (Binding<AbstractDownloadUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities", DownloadService.class, getClass().getClassLoader());
    downloadFlow = (Binding<Provider<Flow>>) linker.requestBinding("@javax.inject.Named(value=downloadFlow)/javax.inject.Provider<com.ef.engage.domainlayer.workflow.Flow>", DownloadService.class, getClass().getClassLoader());
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", DownloadService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(downloadUtilities);
    injectMembersBindings.add(downloadFlow);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DownloadService get() {
    DownloadService result = new DownloadService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DownloadService object) {
    object.downloadUtilities = downloadUtilities.get();
    object.downloadFlow = downloadFlow.get();
    supertype.injectMembers(object);
  }

}
