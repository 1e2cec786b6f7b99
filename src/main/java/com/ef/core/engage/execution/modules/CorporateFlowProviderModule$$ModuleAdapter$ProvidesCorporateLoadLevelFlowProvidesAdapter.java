/*
 * Binds the Flow under the @Named("loadLevelFlow") key to
 * CorporateFlowProviderModule.providesCorporateLoadLevelFlow.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateLoadLevelFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final CorporateFlowProviderModule module;

  public CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateLoadLevelFlowProvidesAdapter(CorporateFlowProviderModule module) {
    // False means unscoped, so each get builds a new CorporateLoadLevelFlow. The key must match
    // the one getBindings registers.
    super("@javax.inject.Named(value=loadLevelFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.core.engage.execution.modules.CorporateFlowProviderModule", "providesCorporateLoadLevelFlow");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public Flow get() {
    return module.providesCorporateLoadLevelFlow();
  }
}
