/*
 * Serves IDataProvider requests by delegating to BaseProviderModule.providesDataProvider, which
 * builds a DataProvider from the module's context and domain fields.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.core.datalayer.repository.IDataProvider;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BaseProviderModule$$ModuleAdapter$ProvidesDataProviderProvidesAdapter extends ProvidesBinding<IDataProvider> implements Provider<IDataProvider> {
  private final BaseProviderModule module;

  public BaseProviderModule$$ModuleAdapter$ProvidesDataProviderProvidesAdapter(BaseProviderModule module) {
    // The key is the interface name, so fields typed IDataProvider resolve here; true keeps one
    // shared instance per graph.
    super("com.ef.core.datalayer.repository.IDataProvider", true, "com.ef.engage.domainlayer.execution.modules.BaseProviderModule", "providesDataProvider");
    this.module = module;
    setLibrary(true);
  }

  @Override
  public IDataProvider get() {
    return module.providesDataProvider();
  }
}
