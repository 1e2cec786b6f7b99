/*
 * Binds AbstractEngageProvider for Dagger, and get() calls
 * EngageProviderModule.providesEngageProvider, which returns a new EngageProvider.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageProviderModule$$ModuleAdapter$ProvidesEngageProviderProvidesAdapter extends ProvidesBinding<AbstractEngageProvider> implements Provider<AbstractEngageProvider> {
  private final EngageProviderModule module;

  public EngageProviderModule$$ModuleAdapter$ProvidesEngageProviderProvidesAdapter(EngageProviderModule module) {
    // This binding is marked singleton, as the module method is @Singleton, so one EngageProvider
    // is shared. It is flagged library so no unused-binding report occurs.
    super("com.ef.core.engage.providers.interfaces.AbstractEngageProvider", true, "com.ef.core.engage.execution.modules.EngageProviderModule", "providesEngageProvider");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractEngageProvider get() {
    return module.providesEngageProvider();
  }
}
