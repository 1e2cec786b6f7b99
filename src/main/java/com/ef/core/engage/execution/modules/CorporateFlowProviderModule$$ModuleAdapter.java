/*
 * Connects CorporateFlowProviderModule to Dagger's runtime graph. The adapter lists the five flow
 * classes whose members the module may inject and builds the module. In getBindings it registers
 * one provider binding per @Named Flow key. Every binding holds the same module instance and calls
 * its matching provides method on get. Keys are plain strings, so each must match exactly what the
 * injection sites request.
 */
package com.ef.core.engage.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class CorporateFlowProviderModule$$ModuleAdapter extends ModuleAdapter<CorporateFlowProviderModule> {
  /**
   * Members-injection keys are the members/ prefix followed by the fully qualified class name.
   */
  private static final String[] INJECTS = { "members/com.ef.core.engage.execution.flows.CorporateSyncEnrollmentFlow", "members/com.ef.core.engage.execution.flows.CorporateUpdateUserContextFlow", "members/com.ef.core.engage.execution.flows.CorporateChangeLevelFlow", "members/com.ef.core.engage.execution.flows.CorporateLoadLevelFlow", "members/com.ef.core.engage.execution.flows.CorporateSyncProgressFlow", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CorporateFlowProviderModule$$ModuleAdapter() {
    // Flags in order: overrides true, so these bindings replace same-keyed ones from other
    // modules; then complete false and library true.
    super(CorporateFlowProviderModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, false, true);
  }

  @Override public CorporateFlowProviderModule newModule() {
    return new CorporateFlowProviderModule();
  }

  @Override public void getBindings(BindingsGroup map, CorporateFlowProviderModule module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=syncEnrollmentFlow)/com.ef.engage.domainlayer.workflow.Flow", new CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateSyncEnrollmentFlowProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=updateUserContextFlow)/com.ef.engage.domainlayer.workflow.Flow", new CorporateFlowProviderModule$$ModuleAdapter$ProvidesUCorporatepdateUserContextFlowProvidesAdapter(module));
    // The key is levelChangeFlow while the method and class say ChangeLevel. Injection sites must
    // use the key.
    map.contributeProvidesBinding("@javax.inject.Named(value=levelChangeFlow)/com.ef.engage.domainlayer.workflow.Flow", new CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateChangeLevelFlowProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=loadLevelFlow)/com.ef.engage.domainlayer.workflow.Flow", new CorporateFlowProviderModule$$ModuleAdapter$ProvidesCorporateLoadLevelFlowProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=syncProgressFlow)/com.ef.engage.domainlayer.workflow.Flow", new CorporateFlowProviderModule$$ModuleAdapter$ProvidesSyncProgressFlowProvidesAdapter(module));
  }
}
