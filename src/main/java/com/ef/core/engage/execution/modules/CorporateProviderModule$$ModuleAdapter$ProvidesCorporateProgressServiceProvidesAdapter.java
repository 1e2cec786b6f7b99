/*
 * Binds AbstractProgressService to CorporateProviderModule.providesCorporateProgressService in the
 * Dagger graph.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CorporateProviderModule$$ModuleAdapter$ProvidesCorporateProgressServiceProvidesAdapter extends ProvidesBinding<AbstractProgressService> implements Provider<AbstractProgressService> {
  private final CorporateProviderModule module;

  public CorporateProviderModule$$ModuleAdapter$ProvidesCorporateProgressServiceProvidesAdapter(CorporateProviderModule module) {
    // True marks the binding as singleton, so one CorporateProgressService is built and shared by
    // every class that injects AbstractProgressService.
    super("com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService", true, "com.ef.core.engage.execution.modules.CorporateProviderModule", "providesCorporateProgressService");
    this.module = module;
    // Not a library binding, so graph validation can report it when unused.
    setLibrary(false);
  }

  @Override public AbstractProgressService get() {
    return module.providesCorporateProgressService();
  }
}
