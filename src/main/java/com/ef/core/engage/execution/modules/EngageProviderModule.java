/*
 * Wires the engage layer into Dagger. Eight @Singleton provides methods map abstract service,
 * utility, provider and handler types to concrete classes, and the @Module annotation lists the
 * classes Dagger may members-inject plus four modules whose bindings come along. Each method takes
 * no arguments and builds its object with new, so Dagger does not fill that object's fields when
 * providing it. The adapter classes in this package mirror these methods and annotation settings
 * and must be kept in step with them.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.errors.EngageDomainErrors;
import com.ef.core.engage.execution.flows.CheckUnitFlow;
import com.ef.core.engage.execution.flows.RemoveLocalDataFlow;
import com.ef.core.engage.execution.handlers.AbstractEnrollmentSyncHandler;
import com.ef.core.engage.execution.handlers.EnrollmentSyncHandler;
import com.ef.core.engage.execution.services.CheckUnitService;
import com.ef.core.engage.execution.services.DownloadProgressService;
import com.ef.core.engage.execution.services.EngageUserService;
import com.ef.core.engage.execution.services.interfaces.AbstractCheckUnitService;
import com.ef.core.engage.execution.services.interfaces.AbstractDownloadProgressService;
import com.ef.core.engage.execution.services.interfaces.AbstractEngageUserService;
import com.ef.core.engage.execution.tasks.CheckUnitTask;
import com.ef.core.engage.execution.tasks.RemoveLocalDataTask;
import com.ef.core.engage.execution.utilities.DownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.EngageUserUtilities;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractDownloadProgressUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.core.engage.ui.presenters.BookingPresenter;
import com.ef.core.engage.ui.presenters.LessonPresenter;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.HelpAndFeedbackActivity;
import com.ef.core.engage.ui.screens.activity.SendFeedbackActivity;
import com.ef.core.engage.ui.screens.activity.SendFeedbackSuccessActivity;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete=false lets this module depend on bindings it neither declares nor includes.
 * overrides=true lets its bindings win over same-key ones elsewhere in the graph. The included
 * modules join the graph with this one, so their bindings, such as the named Flows, reach every
 * class listed in injects.
 */
@Module(
        includes = {
                DomainProviderModule.class,
                EngageFlowProviderModule.class,
                EngageTaskProviderModule.class,
                ApplicationProviderModule.class
        },
        injects = {
                EngageDomainErrors.class,
                CheckUnitFlow.class,
                CheckUnitTask.class,
                CheckUnitService.class,
                EngageProvider.class,
                DownloadProgressService.class,
                EngageUtilities.class,
                BasePresenter.class,
                BookingPresenter.class,
                HelpAndFeedbackActivity.class,
                SendFeedbackActivity.class,
                SendFeedbackSuccessActivity.class,
                ModuleViewModel.class,
                EnrollmentSyncHandler.class,
                LevelPresenter.class,
                LessonPresenter.class,
                ModulePresenter.class,
                RemoveLocalDataFlow.class,
                RemoveLocalDataTask.class,
                EngageUserService.class,
                EngageUserUtilities.class,
                DownloadProgressUtilities.class
        },
        complete = false,
        library = true,
        overrides = true
)
public class EngageProviderModule {

    // @Singleton means the graph calls this once and hands the same CheckUnitService to every
    // consumer of AbstractCheckUnitService.
    @Provides @Singleton
    AbstractCheckUnitService providesCheckUnitService() {
        return new CheckUnitService();
    }

    // One EngageUtilities is shared for the graph's lifetime. Changing the concrete class here
    // changes it for every injection point typed as AbstractEngageUtilities.
    @Provides @Singleton
    AbstractEngageUtilities providesEngageUtilities() {
        return new EngageUtilities();
    }

    // Because this is a singleton, any state DownloadProgressService holds is shared by all code
    // that injects AbstractDownloadProgressService.
    @Provides @Singleton
    AbstractDownloadProgressService providesDownloadProgressService() {
        return new DownloadProgressService();
    }

    // Consumers see only AbstractEngageProvider, so another module with overrides=true can replace
    // this key without touching them.
    @Provides @Singleton
    AbstractEngageProvider providesEngageProvider() {
        return new EngageProvider();
    }

    // A single EnrollmentSyncHandler serves the whole graph; its own fields are not injected by
    // this call.
    @Provides @Singleton
    AbstractEnrollmentSyncHandler providesEnrollmentSyncHandler() {
        return new EnrollmentSyncHandler();
    }

    // This method runs at most once per graph because of @Singleton, so EngageUserService is
    // constructed one time.
    @Provides @Singleton
    AbstractEngageUserService providesEngageUserService() {
        return new EngageUserService();
    }

    // Shared EngageUserUtilities instance, bound to its abstract type so callers never depend on
    // the concrete class.
    @Provides @Singleton
    AbstractEngageUserUtilities providesEngageUserUtilities() {
        return new EngageUserUtilities();
    }

    // The last of the eight singleton bindings; its key must stay paired with the matching adapter
    // registered in getBindings.
    @Provides @Singleton
    AbstractDownloadProgressUtilities providesDownloadProgressUtilities() {
        return new DownloadProgressUtilities();
    }
}
