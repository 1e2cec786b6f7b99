/*
 * Connects CorporateProviderModule to Dagger's runtime. The adapter builds the module and
 * registers its four provider bindings under plain type keys. It also lists the presenter, error
 * and service classes the module can member-inject. It names three included modules whose bindings
 * join the graph with it, so loading this adapter assembles the corporate graph from all four
 * modules.
 */
package com.ef.core.engage.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class CorporateProviderModule$$ModuleAdapter extends ModuleAdapter<CorporateProviderModule> {
  private static final String[] INJECTS = { "members/com.ef.core.engage.execution.errors.CorporateDomainErrors", "members/com.ef.core.engage.ui.presenters.baseclass.BasePresenter", "members/com.ef.core.engage.ui.presenters.CorporateSplashPresenter", "members/com.ef.core.engage.ui.presenters.CorporateLoginPresenter", "members/com.ef.core.engage.ui.presenters.CorporateLevelPresenter", "members/com.ef.core.engage.ui.presenters.CorporateLessonPresenter", "members/com.ef.core.engage.ui.presenters.CorporateModulePresenter", "members/com.ef.core.engage.execution.services.CorporateProgressService", "members/com.ef.core.engage.ui.presenters.SplashPresenter", "members/com.ef.core.engage.ui.presenters.LoginPresenter", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { EngageProviderModule.class, CorporateFlowProviderModule.class, CorporateTaskProviderModule.class, };

  public CorporateProviderModule$$ModuleAdapter() {
    // Flags in order: overrides true, complete true, library false. A graph built from this module
    // must therefore resolve every dependency, and unused bindings are reported.
    super(CorporateProviderModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, true, false);
  }

  @Override public CorporateProviderModule newModule() {
    return new CorporateProviderModule();
  }

  /**
   * Keys here carry no qualifier, so they match plain injections of each interface type.
   */
  @Override public void getBindings(BindingsGroup map, CorporateProviderModule module) {
    map.contributeProvidesBinding("com.ef.engage.domainlayer.content.interfaces.ActivityParser", new CorporateProviderModule$$ModuleAdapter$ProvidesActivityParserProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.engage.domainlayer.content.interfaces.ContentReader", new CorporateProviderModule$$ModuleAdapter$ProvidesContentReaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors", new CorporateProviderModule$$ModuleAdapter$ProvidesDomainErrorsProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService", new CorporateProviderModule$$ModuleAdapter$ProvidesCorporateProgressServiceProvidesAdapter(module));
  }
}
