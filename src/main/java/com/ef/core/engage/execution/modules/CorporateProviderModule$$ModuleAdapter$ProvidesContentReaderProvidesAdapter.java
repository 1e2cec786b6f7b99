/*
 * Binds ContentReader to CorporateProviderModule.providesContentReader in the Dagger graph.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.content.interfaces.ContentReader;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CorporateProviderModule$$ModuleAdapter$ProvidesContentReaderProvidesAdapter extends ProvidesBinding<ContentReader> implements Provider<ContentReader> {
  private final CorporateProviderModule module;

  public CorporateProviderModule$$ModuleAdapter$ProvidesContentReaderProvidesAdapter(CorporateProviderModule module) {
    // True marks the binding as singleton, so the module method runs once and every later
    // injection reuses that reader.
    super("com.ef.engage.domainlayer.content.interfaces.ContentReader", true, "com.ef.core.engage.execution.modules.CorporateProviderModule", "providesContentReader");
    this.module = module;
    // Not a library binding, so graph validation can report it when unused.
    setLibrary(false);
  }

  @Override public ContentReader get() {
    return module.providesContentReader();
  }
}
