/*
 * Corporate lesson presenter. It re-declares the base lesson handlers with @Subscribe so that Otto
 * delivers sync, notification, download, content-update and user-context events to this class, and
 * each override forwards to the superclass. It adds handlers of its own for sync failures,
 * graduation and active-unit changes, and it switches level whenever the active enrollment changes
 * after a sync.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent;
import com.ef.core.engage.execution.events.SyncFailureEvent;
import com.ef.core.engage.ui.screens.activity.interfaces.ILessonView;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.events.GraduationEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

import unnamed.ErrorObject;
import com.squareup.otto.Subscribe;

@SuppressWarnings("unused")
public class CorporateLessonPresenter extends LessonPresenter {
    public CorporateLessonPresenter(ILessonView view, Context context, int courseId, int levelId) {
        super(view, context, courseId, levelId);
    }

    @Override
    public void onActiveEnrollmentChangedAfterSync(int coursePosition, BaseEvent lastEvent) {
        // Moves to the level at the given course position; lastEvent is not used.
        switchLevel(coursePosition);
    }

    @Override
    @Subscribe
    public void processSyncProgressEvent(SyncProgressEvent event) {
        super.processSyncProgressEvent(event);
    }

    @Override
    @Subscribe
    public void processSyncEnrollmentEvent(SyncEnrollmentEvent event) {
        super.processSyncEnrollmentEvent(event);
    }

    @Override
    @Subscribe
    public void processUpdateUserContextEvent(UpdateUserContextEvent event) {
        super.processUpdateUserContextEvent(event);
    }

    @Subscribe
    public void processSyncFailureEvent(SyncFailureEvent event) {
        // A missing task result yields a null extra. Otherwise the result's data is cast to
        // ErrorObject, so data of any other type throws ClassCastException here.
        processErrorWithExtra(event.getErrorMessage(), event.getErrorCode(), event.getTaskResult() == null ? null : (ErrorObject) event.getTaskResult().getData());
    }

    @Override
    @Subscribe
    public void getNotificationEvent(NotificationEvent event) {
        super.getNotificationEvent(event);
    }

    @Override
    @Subscribe
    public void getDownloadProgressEvent(DownloadStatusEvent event) {
        super.getDownloadProgressEvent(event);
    }

    @Override
    @Subscribe
    public void getDownloadEvent(DownloadEvent event) {
        super.getDownloadEvent(event);
    }

    /**
     * This is a new subscriber rather than an override, so the annotation is what makes graduation
     * events arrive at all; it delegates to the base processing method.
     */
    @Subscribe
    public void getGraduationEvent(GraduationEvent event) {
        processGraduationEvent(event);
    }

    /**
     * Re-declared for the same reason as the other overrides, so that content updates reach the
     * base handler through the bus.
     */
    @Override
    @Subscribe
    public void handleContentUpdateEvent(ContentUpdateEvent event) {
        super.handleContentUpdateEvent(event);
    }

    /**
     * Passes the inherited enrollmentSyncHandler together with the event, so the base class
     * handles the unit change with this presenter's own sync handler.
     */
    @Subscribe
    public void onActiveUnitChanged(ActiveUnitAdvancedEvent event) {
        super.processActiveUnitChanged(enrollmentSyncHandler, event);
    }
}
