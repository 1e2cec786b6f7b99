/*
 * Connects CorporateTaskProviderModule to Dagger's runtime. It names CorporateSyncEnrollmentTask
 * as member-injectable, builds the module, and registers its single named Task binding, which
 * holds the module instance.
 */
package com.ef.core.engage.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class CorporateTaskProviderModule$$ModuleAdapter extends ModuleAdapter<CorporateTaskProviderModule> {
  private static final String[] INJECTS = { "members/com.ef.core.engage.execution.tasks.CorporateSyncEnrollmentTask", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CorporateTaskProviderModule$$ModuleAdapter() {
    // Flags in order: overrides true, complete false, library true, matching the module's
    // annotation.
    super(CorporateTaskProviderModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, false, true);
  }

  @Override public CorporateTaskProviderModule newModule() {
    return new CorporateTaskProviderModule();
  }

  @Override public void getBindings(BindingsGroup map, CorporateTaskProviderModule module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=syncEnrollment)/com.ef.engage.domainlayer.workflow.Task", new CorporateTaskProviderModule$$ModuleAdapter$ProvidesSyncEnrolmentTaskProvidesAdapter(module));
  }
}
