/*
 * Binds the Flow named levelChangeFlow to the module's providesChangeLevelFlow, so each injection
 * of that named Flow calls the module method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FlowProviderModule$$ModuleAdapter$ProvidesChangeLevelFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule$$ModuleAdapter$ProvidesChangeLevelFlowProvidesAdapter(FlowProviderModule module) {
    // The key must match the @Named value and getBindings; false means no singleton, so each
    // lookup builds a new flow.
    super("@javax.inject.Named(value=levelChangeFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.engage.domainlayer.execution.modules.FlowProviderModule", "providesChangeLevelFlow");
    this.module = module;
    // Library bindings are not reported as unused when nothing injects them.
    setLibrary(true);
  }

  @Override
  public Flow get() {
    // The module method returns a new ChangeLevelFlow on every call.
    return module.providesChangeLevelFlow();
  }
}
