/*
 * Builds the domain layer's shared objects for a Dagger 1 graph. Each provider method constructs a
 * concrete implementation and returns it as an interface or abstract type, and @Singleton makes
 * the graph keep the first result. The @Module annotation names three included modules and the
 * classes that graphs built from this module may inject. The module adapter wraps every method in
 * a binding whose get calls back here, so method names, return types and package-private access
 * all matter to that code. No method takes parameters, so building any object here needs no other
 * binding first.
 */
package com.ef.engage.domainlayer.execution.modules;

import com.ef.engage.domainlayer.content.ActivityDataProviderImpl;
import com.ef.engage.domainlayer.content.BaseActivityTemplate;
import com.ef.engage.domainlayer.content.ContentReaderImpl;
import com.ef.engage.domainlayer.content.ContentResourceProviderImpl;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ActivityParser;
import com.ef.engage.domainlayer.content.interfaces.ContentReader;
import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.content.parsers.JsonActivityParser;
import com.ef.engage.domainlayer.execution.errors.DomainErrors;
import com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow;
import com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow;
import com.ef.engage.domainlayer.execution.flows.DownloadFlow;
import com.ef.engage.domainlayer.execution.flows.InitialiseFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLevelFlow;
import com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow;
import com.ef.engage.domainlayer.execution.flows.LoginFlow;
import com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow;
import com.ef.engage.domainlayer.execution.flows.PersistProgressFlow;
import com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow;
import com.ef.engage.domainlayer.execution.flows.SendUserFeedbackFlow;
import com.ef.engage.domainlayer.execution.flows.SyncClassroomsFlow;
import com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow;
import com.ef.engage.domainlayer.execution.flows.SyncProgressFlow;
import com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow;
import com.ef.engage.domainlayer.execution.flows.WritingStatusFlow;
import com.ef.engage.domainlayer.execution.services.CoursewareService;
import com.ef.engage.domainlayer.execution.services.DownloadService;
import com.ef.engage.domainlayer.execution.services.EnrollmentService;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.ef.engage.domainlayer.execution.services.ProgressService;
import com.ef.engage.domainlayer.execution.services.UserService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.execution.tasks.AuthenticateUserTask;
import com.ef.engage.domainlayer.execution.tasks.ChangeLanguageTask;
import com.ef.engage.domainlayer.execution.tasks.CheckLoggedinUserTask;
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask;
import com.ef.engage.domainlayer.execution.tasks.InitClassroomsTask;
import com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask;
import com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask;
import com.ef.engage.domainlayer.execution.tasks.LoadLevelTask;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask;
import com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.PersistProgressTask;
import com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask;
import com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask;
import com.ef.engage.domainlayer.execution.tasks.SendUserFeedbackTask;
import com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask;
import com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask;
import com.ef.engage.domainlayer.execution.tasks.SyncClassroomsTask;
import com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask;
import com.ef.engage.domainlayer.execution.tasks.SyncProgressTask;
import com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask;
import com.ef.engage.domainlayer.execution.tasks.WritingStatusTask;
import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.DownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.ProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.graduation.GraduationEngine;
import com.ef.engage.domainlayer.graduation.ProgressEngine;
import com.ef.engage.domainlayer.graduation.ScoreEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.providers.DomainProvider;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The includes and injects lists carry the same entries, in the same order, as the module
 * adapter's INCLUDES and INJECTS arrays. library = true lets bindings go unused by every injected
 * class without failing validation. complete keeps its default of true, so dependencies of the
 * listed classes must be satisfied by this module and its includes.
 */
@dagger.Module(
        includes = {FlowProviderModule.class, BaseProviderModule.class, TaskProviderModule.class},
        injects = {ActivityDataProviderImpl.class, ContentReaderImpl.class, DomainProvider.class, EnrollmentService.class, ProgressService.class,
                LocalizationService.class, UserService.class, CoursewareService.class, DownloadService.class, CoursewareUtilities.class,
                DownloadUtilities.class, EnrollmentUtilities.class, ProgressUtilities.class, LocalizationUtilities.class, UserUtilities.class,
                ScoreEngine.class, Certification.class, AuthenticateUserTask.class, ChangeLanguageTask.class, CheckLoggedinUserTask.class,
                DownloadContentTask.class, SupportLanguagesTask.class, InitStaticBlurbTask.class, SyncEnrollmentTask.class, LoadActivitiesTask.class,
                LoadLevelTask.class, LoadProgressTask.class, LoadUserContextTask.class, PersistProgressTask.class, SendUserFeedbackTask.class,
                PrioritizeContentTask.class, SyncProgressTask.class, UpdateUserContextTask.class, SubmitProgressTask.class, ChangeLanguageFlow.class,
                SyncProgressFlow.class, SyncEnrollmentFlow.class, DownloadFlow.class, InitialiseFlow.class, UpdateUserContextFlow.class,
                LoginFlow.class, LoadLevelFlow.class, LoadLocalBlurbFlow.class, SendUserFeedbackFlow.class, ChangeLevelFlow.class,
                PersistProgressFlow.class, DownloadFlow.class, ModulePrioritizeFlow.class, GraduationEngine.class, Courseware.class,
                ContentResourceProviderImpl.class, DomainErrors.class, InitClassroomsTask.class, SyncClassroomsTask.class,
                SyncClassroomsFlow.class, PersistWritingRecordTask.class, PersistWritingRecordFlow.class, WritingStatusTask.class, WritingStatusFlow.class
        },
        library = true
)
public class DomainProviderModule {

    // Package-private, like every provider method here; the binding adapters sit in this package
    // and call these methods directly.
    @Provides
    @Singleton
    ContentResourceProvider providesContentResourceProvider() {
        // ContentResourceProviderImpl is also in the injects list, so ObjectGraph.inject may fill
        // its fields.
        return new ContentResourceProviderImpl();
    }

    // The parser here and the reader below are both configured with BaseActivityTemplate.
    @Provides
    @Singleton
    ActivityParser providesActivityParser() {
        // Passes BaseActivityTemplate.class to the constructor, and the diamond infers the type
        // argument, so the template class is written once.
        return new JsonActivityParser<>(BaseActivityTemplate.class);
    }

    @Provides
    @Singleton
    ContentReader providesContentReader() {
        // Uses the same template class as the parser, so both content components work with
        // BaseActivityTemplate.
        return new ContentReaderImpl<>(BaseActivityTemplate.class);
    }

    @Provides
    @Singleton
    ActivityDataProvider providesActivityDataProvider() {
        // ActivityDataProviderImpl is listed in injects, so its fields can be filled through the
        // graph after construction.
        return new ActivityDataProviderImpl();
    }

    // The declared return type, not LocalizationService, is what dependents ask for, and it is the
    // key the adapter registers.
    @Provides
    @Singleton
    AbstractLocalizationService providesLocalizationService() {
        return new LocalizationService();
    }

    // Returns a LocalizationUtilities under the abstract utilities type, kept once per graph by
    // @Singleton.
    @Provides
    @Singleton
    AbstractLocalizationUtilities providesLocalizationUtilities() {
        return new LocalizationUtilities();
    }

    // Download utilities come first here, matching their registration order in the adapter.
    @Provides
    @Singleton
    AbstractDownloadUtilities providesDownloadUtilities() {
        return new DownloadUtilities();
    }

    // The download service is a singleton, so all classes depending on AbstractDownloadService
    // share this one object.
    @Provides
    @Singleton
    AbstractDownloadService providesDownloadService() {
        return new DownloadService();
    }

    // The method name says Enrolment and the return type says Enrollment; the adapter calls it by
    // this exact name, so a rename must be made there too.
    @Provides
    @Singleton
    AbstractEnrollmentUtilities providesEnrolmentUtilities() {
        return new EnrollmentUtilities();
    }

    // The return type is AbstractEnrolmentService and the implementation is EnrollmentService;
    // each spelling must match its import.
    @Provides
    @Singleton
    AbstractEnrolmentService providesEnrollmentService() {
        return new EnrollmentService();
    }

    // Courseware utilities are provided as their abstract type; dependents never see
    // CoursewareUtilities directly.
    @Provides
    @Singleton
    AbstractCoursewareUtilities providesCoursewareUtilities() {
        return new CoursewareUtilities();
    }

    // The courseware service is created with no arguments and shared through @Singleton.
    @Provides
    @Singleton
    AbstractCoursewareService providesCoursewareService() {
        return new CoursewareService();
    }

    // Returns a UserService as AbstractUserService; UserService is also in injects, so its fields
    // can be filled by ObjectGraph.inject.
    @Provides
    @Singleton
    AbstractUserService providesUserService() {
        return new UserService();
    }

    // User utilities follow the same pattern: a new instance per call, reused by the graph after
    // the first one.
    @Provides
    @Singleton
    AbstractUserUtilities providesUserUtilities() {
        return new UserUtilities();
    }

    // The progress service is bound under AbstractProgressService, a different key from the
    // AbstractProgress engine below.
    @Provides
    @Singleton
    AbstractProgressService providesProgressService() {
        return new ProgressService();
    }

    // Progress utilities are returned under AbstractProgressUtilities, which is the key the
    // adapter registers for this method.
    @Provides
    @Singleton
    AbstractProgressUtilities providesProgressUtilities() {
        return new ProgressUtilities();
    }

    // Named for ProgressEngine but bound to AbstractProgress, which is the type dependents
    // request.
    @Provides
    @Singleton
    AbstractProgress providesProgressEngine() {
        return new ProgressEngine();
    }

    // Named for ScoreEngine but bound to AbstractScore; ScoreEngine is also in the injects list.
    @Provides
    @Singleton
    AbstractScore providesScoreEngine() {
        return new ScoreEngine();
    }

    // Returns the graduation engine; GraduationEngine is listed in injects as well, so
    // ObjectGraph.inject can fill its fields.
    @Provides
    @Singleton
    AbstractGraduationEngine providesGraduationEngine() {
        return new GraduationEngine();
    }
}
