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
import unnamed.EventHandler;

@SuppressWarnings("unused")
public class CorporateLessonPresenter extends LessonPresenter {
    public CorporateLessonPresenter(ILessonView view, Context context, int courseId, int levelId) {
        super(view, context, courseId, levelId);
    }

    /**
     * After a sync changes the active enrollment, this moves to the level at that course position;
     * lastEvent is not used.
     */
    @Override
    public void onActiveEnrollmentChangedAfterSync(int coursePosition, BaseEvent lastEvent) {
        switchLevel(coursePosition);
    }

    @Override
    @EventHandler
    public void processSyncProgressEvent(SyncProgressEvent event) {
        super.processSyncProgressEvent(event);
    }

    @Override
    @EventHandler
    public void processSyncEnrollmentEvent(SyncEnrollmentEvent event) {
        super.processSyncEnrollmentEvent(event);
    }

    @Override
    @EventHandler
    public void processUpdateUserContextEvent(UpdateUserContextEvent event) {
        super.processUpdateUserContextEvent(event);
    }

    /**
     * A failure without a task result passes null extra data; otherwise the result data is cast to
     * ErrorObject, which throws if it is some other type.
     */
    @EventHandler
    public void processSyncFailureEvent(SyncFailureEvent event) {
        processErrorWithExtra(event.getErrorMessage(), event.getErrorCode(), event.getTaskResult() == null ? null : (ErrorObject) event.getTaskResult().getData());
    }

    @Override
    @EventHandler
    public void getNotificationEvent(NotificationEvent event) {
        super.getNotificationEvent(event);
    }

    @Override
    @EventHandler
    public void getDownloadProgressEvent(DownloadStatusEvent event) {
        super.getDownloadProgressEvent(event);
    }

    @Override
    @EventHandler
    public void getDownloadEvent(DownloadEvent event) {
        super.getDownloadEvent(event);
    }

    /**
     * Graduation is handled by the parent's processGraduationEvent rather than by an overridden
     * handler.
     */
    @EventHandler
    public void getGraduationEvent(GraduationEvent event) {
        processGraduationEvent(event);
    }

    @Override
    @EventHandler
    public void handleContentUpdateEvent(ContentUpdateEvent event) {
        super.handleContentUpdateEvent(event);
    }

    /**
     * Passes the inherited enrollmentSyncHandler so the parent can follow the unit advance with an
     * enrollment sync.
     */
    @EventHandler
    public void onActiveUnitChanged(ActiveUnitAdvancedEvent event) {
        super.processActiveUnitChanged(enrollmentSyncHandler, event);
    }
}
