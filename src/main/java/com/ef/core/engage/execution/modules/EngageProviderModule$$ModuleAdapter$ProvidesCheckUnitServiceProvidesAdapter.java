/*
 * Binds AbstractCheckUnitService for Dagger by delegating get() to
 * EngageProviderModule.providesCheckUnitService, which constructs a CheckUnitService.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageProviderModule$$ModuleAdapter$ProvidesCheckUnitServiceProvidesAdapter extends ProvidesBinding<AbstractCheckUnitService> implements Provider<AbstractCheckUnitService> {
  private final EngageProviderModule module;

  public EngageProviderModule$$ModuleAdapter$ProvidesCheckUnitServiceProvidesAdapter(EngageProviderModule module) {
    // The true second argument marks the binding as singleton, matching @Singleton on the module
    // method, so the graph keeps one instance. setLibrary(true) suppresses unused-binding reports.
    super("com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService", true, "com.ef.core.engage.execution.modules.EngageProviderModule", "providesCheckUnitService");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractCheckUnitService get() {
    return module.providesCheckUnitService();
  }
}
