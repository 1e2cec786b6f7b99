/*
 * Binds ActivityParser to CorporateProviderModule.providesActivityParser in the Dagger graph.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.content.interfaces.ActivityParser;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CorporateProviderModule$$ModuleAdapter$ProvidesActivityParserProvidesAdapter extends ProvidesBinding<ActivityParser> implements Provider<ActivityParser> {
  private final CorporateProviderModule module;

  public CorporateProviderModule$$ModuleAdapter$ProvidesActivityParserProvidesAdapter(CorporateProviderModule module) {
    // True marks the binding as singleton, so the module method runs once and every later
    // injection reuses that parser.
    super("com.ef.engage.domainlayer.content.interfaces.ActivityParser", true, "com.ef.core.engage.execution.modules.CorporateProviderModule", "providesActivityParser");
    this.module = module;
    // Not a library binding, so graph validation can report it when unused.
    setLibrary(false);
  }

  @Override public ActivityParser get() {
    return module.providesActivityParser();
  }
}
