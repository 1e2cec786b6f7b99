/*
 * Binds AbstractEngageUserUtilities for Dagger, delegating get() to
 * EngageProviderModule.providesEngageUserUtilities, which returns a new EngageUserUtilities.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageProviderModule$$ModuleAdapter$ProvidesEngageUserUtilitiesProvidesAdapter extends ProvidesBinding<AbstractEngageUserUtilities> implements Provider<AbstractEngageUserUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule$$ModuleAdapter$ProvidesEngageUserUtilitiesProvidesAdapter(EngageProviderModule module) {
    // Marked singleton to match the module's @Singleton, so every consumer shares one
    // EngageUserUtilities. Library marking suppresses reports if nothing injects this key.
    super("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities", true, "com.ef.core.engage.execution.modules.EngageProviderModule", "providesEngageUserUtilities");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractEngageUserUtilities get() {
    return module.providesEngageUserUtilities();
  }
}
