/*
 * Binds the Flow under the @Named("levelChangeFlow") key to
 * CorporateFlowProviderModule.providesCorporateChangeLevelFlow.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateChangeLevelFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final CorporateFlowProviderModule module;

  public CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateChangeLevelFlowProvidesAdapter(CorporateFlowProviderModule module) {
    // False means unscoped, so each get builds a new CorporateChangeLevelFlow. The key must match
    // the one getBindings registers.
    super("@javax.inject.Named(value=levelChangeFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.core.engage.execution.modules.CorporateFlowProviderModule", "providesCorporateChangeLevelFlow");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public Flow get() {
    return module.providesCorporateChangeLevelFlow();
  }
}
