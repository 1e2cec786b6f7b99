/*
 * Binds the Flow under the @Named("syncEnrollmentFlow") key to
 * CorporateFlowProviderModule.providesCorporateSyncEnrollmentFlow.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateSyncEnrollmentFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final CorporateFlowProviderModule module;

  public CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateSyncEnrollmentFlowProvidesAdapter(CorporateFlowProviderModule module) {
    // False means unscoped, so each get builds a new CorporateSyncEnrollmentFlow. The key must
    // match the one getBindings registers.
    super("@javax.inject.Named(value=syncEnrollmentFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.core.engage.execution.modules.CorporateFlowProviderModule", "providesCorporateSyncEnrollmentFlow");
    this.module = module;
    // Library binding, so it is not reported when nothing injects it.
    setLibrary(true);
  }

  @Override public Flow get() {
    return module.providesCorporateSyncEnrollmentFlow();
  }
}
