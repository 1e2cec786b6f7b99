/*
 * Declares one facade through which callers reach domain state and services. It covers the current
 * user, session, language and enrolment; the progress, user, download, enrolment, courseware and
 * localization services; and the graduation score engine. It also controls workflows by integer
 * flow id and routes BaseEvent objects through a bus whose subscribers are plain objects. The
 * interface fixes no call order; that is left to implementations.
 */
package com.ef.engage.domainlayer.providers.interfaces;

import com.ef.core.datalayer.repository.data.SessionInfo;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractProgressService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;
import com.ef.engage.domainlayer.model.Certification;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.Courseware;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.Language;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.listener.EventListener;

import java.util.List;

public interface AbstractDomainProvider {

     Language getCurrentLanguage();

     String getSP(String key);

     void saveSP(final String key,final String value);

     void processContentUpdate();

     User getUser();

     SessionInfo getSession();

     Level getActiveLevel();

     void enableDemoCourse(boolean enable);

     AbstractProgressService getProgressService();

     AbstractUserService getUserService();

     AbstractDownloadService getDownloadService();

     AbstractEnrolmentService getEnrollmentService();

     EnrollableCourse getEnrolledCourse();

     EnrollableLevel getEnrolledLevel();

     AbstractCoursewareService getCoursewareService();

     List<Classroom> getClassrooms();

     /**
      * Looks up an enrollable level by integer id, apart from the enrolled level that
      * getEnrolledLevel returns.
      */
     EnrollableLevel getEnrollableLevelById(int enrollableLevelId);

     Courseware getCourseware();

     Certification getCertification();

     void configureGraduationEngine(int courseId, int certId);

     AbstractScore getScoreEngine();

     AbstractLocalizationService getLocalizationService();

     void registerDomainListener(EventListener listener);

     void deregisterDomainListener(EventListener listener);

     /**
      * These flow methods take the same integer flow ids, and cancelFlow throws the same
      * WorkflowLifecycleException, as hasFlow, cancelFlow, cancelAllFlows, replaceListener and
      * removeListener on AbstractWorkflowExecutor.
      */
     boolean hasFlow(int flowId);

     void cancelFlow(int flowId)  throws WorkflowLifecycleException;

     void cancelAllFlows();

     void replaceWorkflowListener(int flowId, EventListener listener);

     void removeWorkflowListener(int flowId);

    /**
     * Subscribers are typed as Object, so any object can be registered or unregistered, while
     * posting accepts only BaseEvent instances.
     */
    void registerBusSubscriber(Object bus);

    void postBusEvent(BaseEvent event);

    void unregisterBusSubscriber(Object bus);

    void postBusEventAndPendingDeadEvents(BaseEvent event);

    void postDeadEvents();
}
