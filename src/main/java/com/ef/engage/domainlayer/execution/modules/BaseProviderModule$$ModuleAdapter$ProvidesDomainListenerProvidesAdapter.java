/*
 * Registers the DomainListener type with the graph and answers each request through
 * BaseProviderModule.providesDomainListener.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.providers.DomainListener;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BaseProviderModule$$ModuleAdapter$ProvidesDomainListenerProvidesAdapter extends ProvidesBinding<DomainListener> implements Provider<DomainListener> {
  private final BaseProviderModule module;

  public BaseProviderModule$$ModuleAdapter$ProvidesDomainListenerProvidesAdapter(BaseProviderModule module) {
    // As a singleton binding, the same DomainListener reaches every class that injects it, so
    // listeners set on it by one service are seen by the others.
    super("com.ef.engage.domainlayer.providers.DomainListener", true, "com.ef.engage.domainlayer.execution.modules.BaseProviderModule", "providesDomainListener");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public DomainListener get() {
    return module.providesDomainListener();
  }
}
