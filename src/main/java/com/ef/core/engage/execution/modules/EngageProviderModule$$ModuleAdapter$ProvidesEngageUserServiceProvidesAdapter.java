/*
 * Binds AbstractEngageUserService for Dagger by forwarding get() to
 * EngageProviderModule.providesEngageUserService, which constructs an EngageUserService.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageProviderModule$$ModuleAdapter$ProvidesEngageUserServiceProvidesAdapter extends ProvidesBinding<AbstractEngageUserService> implements Provider<AbstractEngageUserService> {
  private final EngageProviderModule module;

  public EngageProviderModule$$ModuleAdapter$ProvidesEngageUserServiceProvidesAdapter(EngageProviderModule module) {
    // The true second argument makes Dagger keep a single instance, matching @Singleton on the
    // module method. setLibrary(true) avoids unused-binding reports.
    super("com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService", true, "com.ef.core.engage.execution.modules.EngageProviderModule", "providesEngageUserService");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractEngageUserService get() {
    return module.providesEngageUserService();
  }
}
