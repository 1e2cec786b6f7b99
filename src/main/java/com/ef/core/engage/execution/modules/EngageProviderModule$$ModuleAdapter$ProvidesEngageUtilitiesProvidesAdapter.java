/*
 * Binds AbstractEngageUtilities for Dagger; get() forwards to
 * EngageProviderModule.providesEngageUtilities, which creates an EngageUtilities.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageProviderModule$$ModuleAdapter$ProvidesEngageUtilitiesProvidesAdapter extends ProvidesBinding<AbstractEngageUtilities> implements Provider<AbstractEngageUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule$$ModuleAdapter$ProvidesEngageUtilitiesProvidesAdapter(EngageProviderModule module) {
    // The true flag matches @Singleton on the module method, so one instance serves the whole
    // graph. setLibrary(true) keeps an unused binding from being reported.
    super("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities", true, "com.ef.core.engage.execution.modules.EngageProviderModule", "providesEngageUtilities");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractEngageUtilities get() {
    return module.providesEngageUtilities();
  }
}
