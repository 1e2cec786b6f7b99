/*
 * Describes EngageProviderModule to Dagger at runtime. The constructor passes the
 * members-injectable classes, the four included modules and the module flags, and newModule
 * creates the module. getBindings then registers eight singleton provides adapters, each wrapping
 * one module method and all sharing the module instance passed in. These arrays and the bindings
 * mirror the module's @Module annotation and @Provides methods, so the two files must change
 * together.
 */
package com.ef.core.engage.execution.modules;

import com.ef.engage.domainlayer.execution.modules.DomainProviderModule;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class EngageProviderModule$$ModuleAdapter extends ModuleAdapter<EngageProviderModule> {
  private static final String[] INJECTS = {
    "members/com.ef.core.engage.execution.errors.EngageDomainErrors",
    "members/com.ef.core.engage.execution.flows.CheckUnitFlow",
    "members/com.ef.core.engage.execution.tasks.CheckUnitTask",
    "members/com.ef.core.engage.execution.services.CheckUnitService",
    "members/com.ef.core.engage.providers.EngageProvider",
    "members/com.ef.core.engage.execution.services.DownloadProgressService",
    "members/com.ef.core.engage.execution.utilities.EngageUtilities",
    "members/com.ef.core.engage.ui.presenters.baseclass.BasePresenter",
    "members/com.ef.core.engage.ui.presenters.BookingPresenter",
    "members/com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity",
    "members/com.ef.core.engage.ui.screens.activity.SendFeedbackActivity",
    "members/com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity",
    "members/com.ef.core.engage.ui.viewmodels.ModuleViewModel",
    "members/com.ef.core.engage.execution.handlers.EnrollmentSyncHandler",
    "members/com.ef.core.engage.ui.presenters.LevelPresenter",
    "members/com.ef.core.engage.ui.presenters.LessonPresenter",
    "members/com.ef.core.engage.ui.presenters.ModulePresenter",
    "members/com.ef.core.engage.execution.flows.RemoveLocalDataFlow",
    "members/com.ef.core.engage.execution.tasks.RemoveLocalDataTask",
    "members/com.ef.core.engage.execution.services.EngageUserService",
    "members/com.ef.core.engage.execution.utilities.EngageUserUtilities",
    "members/com.ef.core.engage.execution.utilities.DownloadProgressUtilities",
  };

  /**
   * No class receives static field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * Including these four modules brings their bindings, such as the named Flows from
   * EngageFlowProviderModule, into any graph built with this module. The classes in INJECTS can
   * then receive those bindings without the modules being listed separately.
   */
  private static final Class<?>[] INCLUDES = {
    DomainProviderModule.class,
    EngageFlowProviderModule.class,
    EngageTaskProviderModule.class,
    ApplicationProviderModule.class,
  };

  public EngageProviderModule$$ModuleAdapter() {
    // overrides=true lets these bindings replace same-key ones from other modules. complete=false
    // means Dagger does not require every dependency to be resolvable within this module and its
    // includes, and library=true stops unused bindings from being flagged.
    super(EngageProviderModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public EngageProviderModule newModule() {
    // Dagger calls this when it needs an instance it was not handed, for example when another
    // module lists EngageProviderModule in its includes.
    return new EngageProviderModule();
  }

  @Override
  public void getBindings(BindingsGroup map, EngageProviderModule module) {
    // The keys are bare class names with no qualifier, so each abstract type gets one binding. The
    // eight keys match the eight @Provides methods, so a new provides method needs both its own
    // adapter class and a line here.
    map.contributeProvidesBinding("com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService", new EngageProviderModule$$ModuleAdapter$ProvidesCheckUnitServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities", new EngageProviderModule$$ModuleAdapter$ProvidesEngageUtilitiesProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService", new EngageProviderModule$$ModuleAdapter$ProvidesDownloadProgressServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.core.engage.providers.interfaces.AbstractEngageProvider", new EngageProviderModule$$ModuleAdapter$ProvidesEngageProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler", new EngageProviderModule$$ModuleAdapter$ProvidesEnrollmentSyncHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService", new EngageProviderModule$$ModuleAdapter$ProvidesEngageUserServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities", new EngageProviderModule$$ModuleAdapter$ProvidesEngageUserUtilitiesProvidesAdapter(module));
    map.contributeProvidesBinding("com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities", new EngageProviderModule$$ModuleAdapter$ProvidesDownloadProgressUtilitiesProvidesAdapter(module));
  }
}
