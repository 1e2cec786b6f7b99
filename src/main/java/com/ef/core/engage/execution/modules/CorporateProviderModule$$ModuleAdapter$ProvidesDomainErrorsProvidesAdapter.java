/*
 * Binds AbstractDomainErrors to CorporateProviderModule.providesDomainErrors in the Dagger graph.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CorporateProviderModule$$ModuleAdapter$ProvidesDomainErrorsProvidesAdapter extends ProvidesBinding<AbstractDomainErrors> implements Provider<AbstractDomainErrors> {
  private final CorporateProviderModule module;

  public CorporateProviderModule$$ModuleAdapter$ProvidesDomainErrorsProvidesAdapter(CorporateProviderModule module) {
    // False means unscoped: each injection calls the module method and gets its own new
    // CorporateDomainErrors.
    super("com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors", false, "com.ef.core.engage.execution.modules.CorporateProviderModule", "providesDomainErrors");
    this.module = module;
    // Not a library binding, so graph validation can report it when unused.
    setLibrary(false);
  }

  @Override public AbstractDomainErrors get() {
    return module.providesDomainErrors();
  }
}
