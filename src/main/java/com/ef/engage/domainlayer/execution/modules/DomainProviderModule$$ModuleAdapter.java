/*
 * Tells Dagger 1's runtime how to use DomainProviderModule without reading its annotations. It
 * gives the classes that graphs may members-inject, the modules pulled in with it, how to create
 * the module, and which bindings it contributes. The runtime obtains a module instance, through
 * newModule or from its caller, then calls getBindings. That method builds one adapter per
 * provider method around that instance and registers it by key. Each adapter later forwards get to
 * the module, so all nineteen bindings share one module object. The arrays repeat the @Module
 * annotation's lists and are kept in step with it.
 */
package com.ef.engage.domainlayer.execution.modules;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * Typed to DomainProviderModule so getBindings receives the concrete module and can pass it to
 * each adapter constructor.
 */
public final class DomainProviderModule$$ModuleAdapter extends ModuleAdapter<DomainProviderModule> {
    /**
     * These are the entry points for members injection. The "members/" prefix plus a class name is
     * Dagger's key for injecting that class's fields, and graph validation starts from these keys.
     * The order follows the annotation's injects list.
     */
    private static final String[] INJECTS = { "members/com.ef.engage.domainlayer.content.ActivityDataProviderImpl", "members/com.ef.engage.domainlayer.content.ContentReaderImpl", "members/com.ef.engage.domainlayer.providers.DomainProvider", "members/com.ef.engage.domainlayer.execution.services.EnrollmentService", "members/com.ef.engage.domainlayer.execution.services.ProgressService", "members/com.ef.engage.domainlayer.execution.services.LocalizationService", "members/com.ef.engage.domainlayer.execution.services.UserService", "members/com.ef.engage.domainlayer.execution.services.CoursewareService", "members/com.ef.engage.domainlayer.execution.services.DownloadService", "members/com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities", "members/com.ef.engage.domainlayer.execution.utilities.DownloadUtilities", "members/com.ef.engage.domainlayer.execution.utilities.EnrollmentUtilities", "members/com.ef.engage.domainlayer.execution.utilities.ProgressUtilities", "members/com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities", "members/com.ef.engage.domainlayer.execution.utilities.UserUtilities", "members/com.ef.engage.domainlayer.graduation.ScoreEngine", "members/com.ef.engage.domainlayer.model.Certification", "members/com.ef.engage.domainlayer.execution.tasks.AuthenticateUserTask", "members/com.ef.engage.domainlayer.execution.tasks.ChangeLanguageTask", "members/com.ef.engage.domainlayer.execution.tasks.CheckLoggedinUserTask", "members/com.ef.engage.domainlayer.execution.tasks.DownloadContentTask", "members/com.ef.engage.domainlayer.execution.tasks.SupportLanguagesTask", "members/com.ef.engage.domainlayer.execution.tasks.InitStaticBlurbTask", "members/com.ef.engage.domainlayer.execution.tasks.SyncEnrollmentTask", "members/com.ef.engage.domainlayer.execution.tasks.LoadActivitiesTask", "members/com.ef.engage.domainlayer.execution.tasks.LoadLevelTask", "members/com.ef.engage.domainlayer.execution.tasks.LoadProgressTask", "members/com.ef.engage.domainlayer.execution.tasks.LoadUserContextTask", "members/com.ef.engage.domainlayer.execution.tasks.PersistProgressTask", "members/com.ef.engage.domainlayer.execution.tasks.SendUserFeedbackTask", "members/com.ef.engage.domainlayer.execution.tasks.PrioritizeContentTask", "members/com.ef.engage.domainlayer.execution.tasks.SyncProgressTask", "members/com.ef.engage.domainlayer.execution.tasks.UpdateUserContextTask", "members/com.ef.engage.domainlayer.execution.tasks.SubmitProgressTask", "members/com.ef.engage.domainlayer.execution.flows.ChangeLanguageFlow", "members/com.ef.engage.domainlayer.execution.flows.SyncProgressFlow", "members/com.ef.engage.domainlayer.execution.flows.SyncEnrollmentFlow", "members/com.ef.engage.domainlayer.execution.flows.DownloadFlow", "members/com.ef.engage.domainlayer.execution.flows.InitialiseFlow", "members/com.ef.engage.domainlayer.execution.flows.UpdateUserContextFlow", "members/com.ef.engage.domainlayer.execution.flows.LoginFlow", "members/com.ef.engage.domainlayer.execution.flows.LoadLevelFlow", "members/com.ef.engage.domainlayer.execution.flows.LoadLocalBlurbFlow", "members/com.ef.engage.domainlayer.execution.flows.SendUserFeedbackFlow", "members/com.ef.engage.domainlayer.execution.flows.ChangeLevelFlow", "members/com.ef.engage.domainlayer.execution.flows.PersistProgressFlow", "members/com.ef.engage.domainlayer.execution.flows.DownloadFlow", "members/com.ef.engage.domainlayer.execution.flows.ModulePrioritizeFlow", "members/com.ef.engage.domainlayer.graduation.GraduationEngine", "members/com.ef.engage.domainlayer.model.Courseware", "members/com.ef.engage.domainlayer.content.ContentResourceProviderImpl", "members/com.ef.engage.domainlayer.execution.errors.DomainErrors", "members/com.ef.engage.domainlayer.execution.tasks.InitClassroomsTask", "members/com.ef.engage.domainlayer.execution.tasks.SyncClassroomsTask", "members/com.ef.engage.domainlayer.execution.flows.SyncClassroomsFlow", "members/com.ef.engage.domainlayer.execution.tasks.PersistWritingRecordTask", "members/com.ef.engage.domainlayer.execution.flows.PersistWritingRecordFlow", "members/com.ef.engage.domainlayer.execution.tasks.WritingStatusTask", "members/com.ef.engage.domainlayer.execution.flows.WritingStatusFlow" };
    /**
     * Empty, so no class has static fields injected through this module.
     */
    private static final Class<?>[] STATIC_INJECTIONS = {  };
    /**
     * These modules are installed together with this one, so their bindings join the same graph
     * and can satisfy dependencies of the classes listed above.
     */
    private static final Class<?>[] INCLUDES = { FlowProviderModule.class, BaseProviderModule.class, TaskProviderModule.class };

    public DomainProviderModule$$ModuleAdapter() {
        // The arguments are the module class, injectable types, static injections, overrides
        // false, includes, complete true and library true. Overrides false means bindings here
        // cannot replace same-key bindings from other modules. Complete true means every
        // dependency must resolve inside this module and its includes. Library true means unused
        // bindings are not reported.
        super(DomainProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    /**
     * The module has no fields and a no-argument constructor, so a fresh instance is all the
     * runtime needs.
     */
    @Override public DomainProviderModule newModule() {
        return new DomainProviderModule();
    }

    @Override public void getBindings(BindingsGroup map, DomainProviderModule module) {
        // The content bindings come first: resource provider, activity parser, content reader and
        // activity data provider, each constructed directly by the module.
        map.contributeProvidesBinding("com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider", new DomainProviderModule$$ModuleAdapter$ProvidesContentResourceProviderProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.content.interfaces.ActivityParser", new DomainProviderModule$$ModuleAdapter$ProvidesActivityParserProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.content.interfaces.ContentReader", new DomainProviderModule$$ModuleAdapter$ProvidesContentReaderProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider", new DomainProviderModule$$ModuleAdapter$ProvidesActivityDataProviderProvidesAdapter(module));
        // The localization service and utilities get separate keys, so either can be injected
        // without the other.
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService", new DomainProviderModule$$ModuleAdapter$ProvidesLocalizationServiceProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities", new DomainProviderModule$$ModuleAdapter$ProvidesLocalizationUtilitiesProvidesAdapter(module));
        // The download pair is registered utilities first; these provider methods take no
        // dependencies, so registration order does not affect what they build.
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities", new DomainProviderModule$$ModuleAdapter$ProvidesDownloadUtilitiesProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService", new DomainProviderModule$$ModuleAdapter$ProvidesDownloadServiceProvidesAdapter(module));
        // The key uses the interface's "Enrollment" spelling while the adapter class says
        // "Enrolment"; only the key string decides which injection points this serves.
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractEnrollmentUtilities", new DomainProviderModule$$ModuleAdapter$ProvidesEnrolmentUtilitiesProvidesAdapter(module));
        // This is the reverse case: the key is AbstractEnrolmentService, while the adapter and
        // module method are spelled "Enrollment".
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService", new DomainProviderModule$$ModuleAdapter$ProvidesEnrollmentServiceProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities", new DomainProviderModule$$ModuleAdapter$ProvidesCoursewareUtilitiesProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService", new DomainProviderModule$$ModuleAdapter$ProvidesCoursewareServiceProvidesAdapter(module));
        // The user pair, then the progress pair, each wraps the same module instance as every
        // other adapter here.
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService", new DomainProviderModule$$ModuleAdapter$ProvidesUserServiceProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities", new DomainProviderModule$$ModuleAdapter$ProvidesUserUtilitiesProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService", new DomainProviderModule$$ModuleAdapter$ProvidesProgressServiceProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractProgressUtilities", new DomainProviderModule$$ModuleAdapter$ProvidesProgressUtilitiesProvidesAdapter(module));
        // The AbstractProgress and AbstractScore keys are served by adapters named after
        // ProgressEngine and ScoreEngine, the implementations the module returns.
        map.contributeProvidesBinding("com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress", new DomainProviderModule$$ModuleAdapter$ProvidesProgressEngineProvidesAdapter(module));
        map.contributeProvidesBinding("com.ef.engage.domainlayer.graduation.interfaces.AbstractScore", new DomainProviderModule$$ModuleAdapter$ProvidesScoreEngineProvidesAdapter(module));
        // The graduation engine binding closes the list; the graph receives from this adapter only
        // the bindings registered in this method.
        map.contributeProvidesBinding("com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine", new DomainProviderModule$$ModuleAdapter$ProvidesGraduationEngineProvidesAdapter(module));
    }
}
