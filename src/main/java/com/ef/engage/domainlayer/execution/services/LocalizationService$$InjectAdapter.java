package com.ef.engage.domainlayer.execution.services;

import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This Class has been generated for LocalizationService
 * Do not edit or modify
 */
public final class LocalizationService$$InjectAdapter extends Binding<LocalizationService> implements Provider<LocalizationService>, MembersInjector<LocalizationService> {
  private Binding<AbstractLocalizationUtilities> localizationUtilities;
  private Binding<Lazy<Flow>> languageChangeFlow;
  private Binding<Lazy<Flow>> getLocalBlurbFlow;
  private Binding<BaseProvider> supertype;

  public LocalizationService$$InjectAdapter() {
    super("com.ef.engage.domainlayer.execution.services.LocalizationService", "members/com.ef.engage.domainlayer.execution.services.LocalizationService", false, LocalizationService.class);
  }

  @Override
  public void attach(Linker linker) {
    localizationUtilities = (Binding<AbstractLocalizationUtilities>) linker.requestBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", LocalizationService.class, getClass().getClassLoader());
    languageChangeFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=languageChangeFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", LocalizationService.class, getClass().getClassLoader());
    getLocalBlurbFlow = (Binding<Lazy<Flow>>) linker.requestBinding("@javax.inject.Named(value=getLocalBlurbFlow)/dagger.Lazy<com.ef.engage.domainlayer.workflow.Flow>", LocalizationService.class, getClass().getClassLoader());
    supertype = (Binding<BaseProvider>) linker.requestBinding("members/com.ef.engage.domainlayer.providers.BaseProvider", LocalizationService.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(localizationUtilities);
    injectMembersBindings.add(languageChangeFlow);
    injectMembersBindings.add(getLocalBlurbFlow);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocalizationService get() {
    LocalizationService result = new LocalizationService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocalizationService object) {
    object.localizationUtilities = localizationUtilities.get();
    object.languageChangeFlow = languageChangeFlow.get();
    object.getLocalBlurbFlow = getLocalBlurbFlow.get();
    supertype.injectMembers(object);
  }

}
