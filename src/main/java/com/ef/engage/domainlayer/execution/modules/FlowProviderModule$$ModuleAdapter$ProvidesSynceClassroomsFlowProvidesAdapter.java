/*
 * Binds the Flow named syncClassroomsFlow to the module's providesSynceClassroomsFlow, so each
 * injection of that named Flow calls the module method.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.workflow.Flow;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class FlowProviderModule$$ModuleAdapter$ProvidesSynceClassroomsFlowProvidesAdapter extends ProvidesBinding<Flow> implements Provider<Flow> {
  private final FlowProviderModule module;

  public FlowProviderModule$$ModuleAdapter$ProvidesSynceClassroomsFlowProvidesAdapter(FlowProviderModule module) {
    // Consumers ask for syncClassroomsFlow; the method name is spelled differently but only the
    // key matters; false means no singleton, so each lookup builds anew.
    super("@javax.inject.Named(value=syncClassroomsFlow)/com.ef.engage.domainlayer.workflow.Flow", false, "com.ef.engage.domainlayer.execution.modules.FlowProviderModule", "providesSynceClassroomsFlow");
    this.module = module;
    // Library bindings are not reported as unused when nothing injects them.
    setLibrary(true);
  }

  @Override
  public Flow get() {
    // The module method returns a new SyncClassroomsFlow on every call.
    return module.providesSynceClassroomsFlow();
  }
}
