/*
 * Binds the Flow named getLocalBlurbFlow to the module's providesLoadLocalBlurbsFlow, so each
 * injection of that named Flow calls the module method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FlowProviderModule$$ModuleAdapter$ProvidesLoadLocalBlurbsFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule$$ModuleAdapter$ProvidesLoadLocalBlurbsFlowProvidesAdapter(FlowProviderModule module) {
    // Consumers must ask for getLocalBlurbFlow, not the method name; false means no singleton, so
    // each lookup builds a new flow.
    super("@javax.inject.Named(value=getLocalBlurbFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.engage.domainlayer.execution.modules.FlowProviderModule", "providesLoadLocalBlurbsFlow");
    this.module = module;
    // Library bindings are not reported as unused when nothing injects them.
    setLibrary(true);
  }

  @Override
  public Flow get() {
    // The module method returns a new LoadLocalBlurbFlow on every call.
    return module.providesLoadLocalBlurbsFlow();
  }
}
