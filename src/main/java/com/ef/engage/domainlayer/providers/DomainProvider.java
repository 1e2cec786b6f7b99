/*
 * Facade that the UI uses to reach domain state and services. Its constructor builds a Dagger
 * ObjectGraph from the modules, injects itself so both its own fields and the BaseProvider fields
 * are filled, then wires the listener and the graduation engine. After that, almost every method
 * delegates to an injected object: bus posting and listener registration to the DomainListener,
 * flow control to the workflow executor, storage and session to the data provider, and model
 * queries to User and Courseware. The graph and the Android Context are static, so all instances
 * share them and each new constructor call replaces them.
 */
package com.ef.engage.domainlayer.providers;

import android.content.Context;

import com.ef.core.datalayer.DomainClientInfo;
import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.modules.BaseProviderModule;
import com.ef.engage.domainlayer.execution.modules.DomainProviderModule;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.listener.EventListener;
import com.google.common.base.Preconditions;

import dagger.ObjectGraph;

import java.util.List;

import javax.inject.Inject;

/**
 * This is the main facade that is provided in domain layer. This is the main entry point for UI to access
 * current state of data, user information and courseware. It provides access to all services present
 * in Domain Layer.
 * <p>
 * It delegates all the working to internal components However Every component is bound by generic interface.
 */
public class DomainProvider extends BaseProvider implements AbstractDomainProvider {

    /**
     * Static, so getDomainGraph can hand it out without an instance; it is null until the first
     * DomainProvider is constructed.
     */
    private static ObjectGraph graph;
    protected DomainClientInfo baasConfig;
    /**
     * Static and overwritten by every constructor call, so getContext returns the context of the
     * most recently built instance.
     */
    protected static Context context;

    @Inject
    protected User user;

    @Inject
    protected Courseware courseware;

    @Inject
    protected Certification certification;

    @Inject
    protected AbstractLocalizationService localizationService;

    @Inject
    protected AbstractProgressService progressService;

    @Inject
    protected AbstractEnrolmentService enrollmentService;

    @Inject
    protected AbstractCoursewareService coursewareService;

    @Inject
    protected AbstractUserService userService;

    @Inject
    protected AbstractDownloadService downloadService;

    @Inject
    protected AbstractScore scoreEngine;

    @Inject
    protected AbstractGraduationEngine graduationEngine;

    /**
     * declared this in Domain Provider to get the context for any activity
     *
     * @return context to the caller
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void postBusEvent(final BaseEvent event) {
        // Posts through the DomainListener's bus, where registerBusSubscriber adds subscribers; an
        // event with no subscriber is queued there as a dead event.
        domainListener.postBusEvent(event);
    }

    @Override
    public void postDeadEvents() {
        domainListener.triggerDeadEvents();
    }

    @Override
    public void postBusEventAndPendingDeadEvents(BaseEvent event) {
        domainListener.postBusEventAndPendingDeadEvents(event);
    }

    public DomainProvider(Context context, DomainClientInfo baasConfig, final Object buildModule,
                          boolean isSkipAnalytics) {
        DomainProvider.context = context;
        this.baasConfig = baasConfig;
        if (buildModule != null) {
            // A caller-supplied module is added alongside the two standard modules; without one,
            // the graph is built from the standard modules alone.
            graph = ObjectGraph.create(buildModule, new DomainProviderModule(), new BaseProviderModule
                    (context, baasConfig));
        } else {
            graph = ObjectGraph.create(new DomainProviderModule(), new BaseProviderModule(context,
                    baasConfig));
        }
        // Must run before the next two lines, which dereference the injected domainListener,
        // graduationEngine and progressService; until this call every @Inject field is still null.
        graph.inject(this);
        // The listener's default bus posting is switched on exactly when isSkipAnalytics is true;
        // with false, callbacks reach only the registered listeners.
        domainListener.enableDefaultEventProcessing(isSkipAnalytics);
        graduationEngine.registerGraduationListener(progressService);
    }

    /**
     * Registers a subscriber on the event bus of the domain listener
     */
    @Override
    public void registerBusSubscriber(Object subscriber) {
        // Subscribers join the same bus that the DomainListener posts task events and re-posted
        // dead events to.
        domainListener.getBus().register(subscriber);
    }

    @Override
    public void unregisterBusSubscriber(Object subscriber) {
        domainListener.getBus().unregister(subscriber);
    }

    @Override
    public AbstractLocalizationService getLocalizationService() {
        return localizationService;
    }

    @Override
    public AbstractCoursewareService getCoursewareService() {
        return coursewareService;
    }

    @Override
    public AbstractUserService getUserService() {
        return userService;
    }

    @Override
    public AbstractDownloadService getDownloadService() {
        return downloadService;
    }

    @Override
    public AbstractProgressService getProgressService() {
        return progressService;
    }

    @Override
    public AbstractEnrolmentService getEnrollmentService() {
        return enrollmentService;
    }

    @Override
    public AbstractScore getScoreEngine() {
        return scoreEngine;
    }

    @Override
    public void configureGraduationEngine(int amberLevel, int greenLevel) {
        this.graduationEngine.configureScoringLevelsForGraduation(amberLevel, greenLevel);
    }

    public static ObjectGraph getDomainGraph() {
        // Throws IllegalStateException if called before any DomainProvider has been constructed.
        Preconditions.checkState(graph != null);
        return graph;
    }

    @Override
    public void registerDomainListener(EventListener listener) {
        // Changes the listener's live list directly: the same listener can be added twice and is
        // then called twice, and remove drops only the first equal entry.
        domainListener.getListeners().add(listener);
    }

    @Override
    public void deregisterDomainListener(EventListener listener) {
        domainListener.getListeners().remove(listener);
    }

    @Override
    public Certification getCertification() {
        return certification;
    }

    @Override
    public User getUser() {
        return user;
    }

    /**
     * Current active level
     *
     * @return current level from course in which user belongs
     */
    @Override
    public Level getActiveLevel() {
        return courseware.getActiveLevel();
    }

    @Override
    public Courseware getCourseware() {
        return courseware;
    }

    @Override
    public EnrollableLevel getEnrollableLevelById(int levelId) {
        return user.getEnrollableLevelById(levelId);
    }

    /**
     * @return the course the user is currently enrolled in
     */
    @Override
    public EnrollableCourse getEnrolledCourse() {
        return user.getCurrentEnrolledCourse();
    }

    /**
     * @return the level the user is currently enrolled in
     */
    @Override
    public EnrollableLevel getEnrolledLevel() {
        return user.getCurrentEnrolledLevel();
    }

    @Override
    public Language getCurrentLanguage() {
        return user.getCurrentLanguage();
    }

    @Override
    public boolean hasFlow(int flowId) {
        // Flow queries and control are forwarded unchanged to the workflow executor injected
        // through BaseProvider.
        return workflowProvider.hasFlow(flowId);
    }

    @Override
    public void cancelFlow(int flowId) throws WorkflowLifecycleException {
        workflowProvider.cancelFlow(flowId);
    }

    @Override
    public void cancelAllFlows() {
        workflowProvider.cancelAllFlows();
    }

    @Override
    public void removeWorkflowListener(int flowId) {
        workflowProvider.removeListener(flowId);
    }

    @Override
    public void replaceWorkflowListener(int flowId, EventListener newListener) {
        workflowProvider.replaceListener(flowId, newListener);
    }

    @Override
    public void enableDemoCourse(boolean newStatus) {
        dataProvider.enableDemoCourse(newStatus);
    }

    @Override
    public void processContentUpdate() {
        dataProvider.handleContentChange();
    }

    @Override
    public List<Classroom> getClassrooms() {
        // Classrooms are returned when the user's feature map is still null or includes booking.
        // For example, a loaded feature map without booking makes this return null rather than an
        // empty list, so callers must check for null.
        if (user.getFeaturesMap() == null || user.hasMybooking()) {
            return courseware.getClassrooms();
        } else {
            // features are known and booking is not among them
            return null;
        }
    }

    @Override
    public void saveSP(String key, String value) {
        // Key-value storage is handled entirely by the data provider; this class adds no checks on
        // keys or values.
        dataProvider.saveSP(key, value);
    }

    @Override
    public String getSP(String key) {
        return dataProvider.getSP(key);
    }

    @Override
    public SessionInfo getSession() {
        // Loads the session from the data provider on every call; nothing is cached in this class.
        return dataProvider.loadSession();
    }
}
