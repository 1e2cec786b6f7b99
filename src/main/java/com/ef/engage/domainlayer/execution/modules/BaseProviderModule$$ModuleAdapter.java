/*
 * Describes BaseProviderModule to the Dagger graph and registers its six provider bindings. The
 * graph can build a module through newModule and then calls getBindings, which adds one binding
 * per provider method. Each binding is keyed by the full type name that injection points request.
 */
package com.ef.engage.domainlayer.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class BaseProviderModule$$ModuleAdapter extends ModuleAdapter<BaseProviderModule> {
  /**
   * Empty: the module lists no entry-point types, no static injections and no included modules.
   */
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {
  };

  public BaseProviderModule$$ModuleAdapter() {
    // The flags after the arrays say the module does not override other bindings, is not complete
    // and is a library, as set in the @dagger.Module annotation.
    super(BaseProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public BaseProviderModule newModule() {
    // The no-argument constructor leaves context and domain null, and providesDataProvider passes
    // them on as they are; the two-argument constructor is the one that sets them.
    return new BaseProviderModule();
  }

  @Override
  public void getBindings(BindingsGroup map, BaseProviderModule module) {
    // Each key must equal both the key its adapter passes to its own super constructor and the key
    // that injection points request, for example "com.ef.engage.domainlayer.model.User" for User
    // fields.
    map.contributeProvidesBinding("com.ef.engage.domainlayer.model.Certification", new BaseProviderModule$$ModuleAdapter$ProvidesCertificationProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.engage.domainlayer.providers.DomainListener", new BaseProviderModule$$ModuleAdapter$ProvidesDomainListenerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.engage.domainlayer.model.User", new BaseProviderModule$$ModuleAdapter$ProvidesUserProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.engage.domainlayer.model.Courseware", new BaseProviderModule$$ModuleAdapter$ProvidesCoursewareProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.engage.domainlayer.workflow.AbstractWorkflowExecutor", new BaseProviderModule$$ModuleAdapter$ProvidesWorkflowProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.core.datalayer.repository.IDataProvider", new BaseProviderModule$$ModuleAdapter$ProvidesDataProviderProvidesAdapter(module));
  }
}
