/*
 * Registers ApplicationProviderModule with Dagger's runtime: it names EFDroidApp as the one class
 * whose members the module may inject, and builds the module on request.
 */
package com.ef.core.engage.execution.modules;

import dagger.internal.ModuleAdapter;

public final class ApplicationProviderModule$$ModuleAdapter extends ModuleAdapter<ApplicationProviderModule> {
  private static final String[] INJECTS = { "members/com.ef.core.engage.application.EFDroidApp", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApplicationProviderModule$$ModuleAdapter() {
    // Flags in order: overrides false, complete false, library true.
    super(ApplicationProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ApplicationProviderModule newModule() {
    return new ApplicationProviderModule();
  }
}
