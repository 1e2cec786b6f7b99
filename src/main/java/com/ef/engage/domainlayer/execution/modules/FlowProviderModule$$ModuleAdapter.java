/*
 * Describes FlowProviderModule to Dagger's object graph and registers its named Flow bindings.
 * Dagger first calls newModule, or uses a module instance passed in, then calls getBindings once
 * with that instance, which wraps each @Provides method in its adapter and adds it under its key.
 * All fifteen adapters share that one module instance, and none caches, so each injection of a
 * named Flow makes a new object. This module lists no injection entry points, no static injections
 * and no included modules, so it contributes only these bindings.
 */
package com.ef.engage.domainlayer.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class FlowProviderModule$$ModuleAdapter extends ModuleAdapter<FlowProviderModule> {
  /**
   * Empty: no type is declared as an entry point here, so the module is only a source of bindings
   * for others.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * No other modules are pulled in; any dependency the flows need must come from modules added to
   * the same graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public FlowProviderModule$$ModuleAdapter() {
    // Arguments after the arrays are overrides false, complete false and library true, matching
    // the @Module annotation; complete false lets the graph accept this module without every
    // dependency bound within it.
    super(FlowProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public FlowProviderModule newModule() {
    // Used when the graph is built without an explicit FlowProviderModule instance.
    return new FlowProviderModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, final FlowProviderModule module) {
    // Order of contributions does not matter; lookups go by key string.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=levelChangeFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesChangeLevelFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=persistProgressFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesPersistProgressFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=initialiseFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesInitialiseFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=loadLevelFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesLoadLevelFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=getLocalBlurbFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesLoadLocalBlurbsFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=authenticationFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesAuthenticationFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=syncProgressFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesSyncProgressFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=syncEnrollmentFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesSyncEnrollmentFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=languageChangeFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesChangeLanguageFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=downloadFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesDownloadFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=updateUserContextFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesUpdateUserContextFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=writingStatusFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesWritingStatusFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=persistWritingRecordFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesPersistWritingRecordFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=sendUserFeedbackFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesSendUserFeedbackFlowProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=syncClassroomsFlow)/com.ef.engage.domainlayer.workflow.Flow", new FlowProviderModule$$ModuleAdapter$ProvidesSynceClassroomsFlowProvidesAdapter(module));
  }
}
