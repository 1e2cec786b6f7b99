/*
 * Hands the module's Certification to the injection graph: the binding is registered under the
 * Certification type name, and each get call delegates to
 * BaseProviderModule.providesCertification.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.model.Certification;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class BaseProviderModule$$ModuleAdapter$ProvidesCertificationProvidesAdapter extends ProvidesBinding<Certification> implements Provider<Certification> {
  private final BaseProviderModule module;

  public BaseProviderModule$$ModuleAdapter$ProvidesCertificationProvidesAdapter(BaseProviderModule module) {
    // The true flag marks the binding as a singleton, matching @Singleton on the provider method,
    // so the graph keeps the first Certification it receives.
    super("com.ef.engage.domainlayer.model.Certification", true, "com.ef.engage.domainlayer.execution.modules.BaseProviderModule", "providesCertification");
    this.module = module;
    // A library binding may go unused without the graph reporting an error, in line with library =
    // true on the module.
    setLibrary(true);
  }

  @Override
  public Certification get() {
    return module.providesCertification();
  }
}
