/*
 * Binds AbstractEnrollmentSyncHandler for Dagger, with get() calling
 * EngageProviderModule.providesEnrollmentSyncHandler to construct an EnrollmentSyncHandler.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageProviderModule$$ModuleAdapter$ProvidesEnrollmentSyncHandlerProvidesAdapter extends ProvidesBinding<AbstractEnrollmentSyncHandler> implements Provider<AbstractEnrollmentSyncHandler> {
  private final EngageProviderModule module;

  public EngageProviderModule$$ModuleAdapter$ProvidesEnrollmentSyncHandlerProvidesAdapter(EngageProviderModule module) {
    // Singleton is true here, in step with the module's @Singleton, so a single handler is shared
    // across injections. Library marking suppresses unused-binding reports.
    super("com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler", true, "com.ef.core.engage.execution.modules.EngageProviderModule", "providesEnrollmentSyncHandler");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractEnrollmentSyncHandler get() {
    return module.providesEnrollmentSyncHandler();
  }
}
