/*
 * Binds AbstractDownloadProgressUtilities for Dagger, with get() delegating to
 * EngageProviderModule.providesDownloadProgressUtilities to create a DownloadProgressUtilities.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EngageProviderModule$$ModuleAdapter$ProvidesDownloadProgressUtilitiesProvidesAdapter extends ProvidesBinding<AbstractDownloadProgressUtilities> implements Provider<AbstractDownloadProgressUtilities> {
  private final EngageProviderModule module;

  public EngageProviderModule$$ModuleAdapter$ProvidesDownloadProgressUtilitiesProvidesAdapter(EngageProviderModule module) {
    // The true flag scopes the binding as singleton to match the module method, so repeated
    // injections share one object. setLibrary(true) keeps unused-binding checks quiet.
    super("com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities", true, "com.ef.core.engage.execution.modules.EngageProviderModule", "providesDownloadProgressUtilities");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public AbstractDownloadProgressUtilities get() {
    return module.providesDownloadProgressUtilities();
  }
}
