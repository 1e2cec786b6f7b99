/*
 * Binds AbstractDownloadProgressService for Dagger, and get() forwards to
 * EngageProviderModule.providesDownloadProgressService, which returns a new
 * DownloadProgressService.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageProviderModule$$ModuleAdapter$ProvidesDownloadProgressServiceProvidesAdapter extends ProvidesBinding<AbstractDownloadProgressService> implements Provider<AbstractDownloadProgressService> {
  private final EngageProviderModule module;

  public EngageProviderModule$$ModuleAdapter$ProvidesDownloadProgressServiceProvidesAdapter(EngageProviderModule module) {
    // Singleton is true here to mirror the module's @Singleton, so Dagger builds one
    // DownloadProgressService per graph. Library marking means an unused binding raises no error.
    super("com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService", true, "com.ef.core.engage.execution.modules.EngageProviderModule", "providesDownloadProgressService");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractDownloadProgressService get() {
    return module.providesDownloadProgressService();
  }
}
