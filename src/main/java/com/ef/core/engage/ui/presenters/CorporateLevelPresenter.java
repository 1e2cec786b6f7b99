/*
 * Corporate level presenter. It re-declares many base handlers with @Subscribe so the Otto bus
 * reaches them on this class, and most of these forward unchanged. It adds behaviour in three
 * places. After the base handles a change-level or load-course notification with status -100, it
 * starts a progress or enrollment sync. It can also trigger a classroom sync itself, and it
 * reports sync failures, content updates and graduation through the base helpers.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;
import android.util.Log;

import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent;
import com.ef.core.engage.execution.events.CheckUnitEvent;
import com.ef.core.engage.execution.events.RemoveLocalDataEvent;
import com.ef.core.engage.execution.events.SyncFailureEvent;
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.events.GraduationEvent;
import com.ef.engage.domainlayer.execution.events.LowStorageEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.SyncClassroomsEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

import unnamed.ErrorObject;
import com.squareup.otto.Subscribe;

@SuppressWarnings("unused")
public class CorporateLevelPresenter extends LevelPresenter {
    public CorporateLevelPresenter(ILevelView iLevelView, Context context) {
        super(iLevelView, context);

    }

    public void syncClassrooms() {
        // Requests a classroom sync for a single fixed identifier held in a one-element array.
        engageUtilities.syncClassrooms(new String[]{"cp20"});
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

    @Override
    protected void processChangeLevelEvent(NotificationEvent event) {
        super.processChangeLevelEvent(event);
        // The base handling always runs first; a progress sync follows only for status -100, and
        // every other status does nothing more.
        switch (event.getStatus()) {
            case -100:
                engageUtilities.syncProgress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLoadCourseEvent(NotificationEvent event) {
        super.processLoadCourseEvent(event);
        int status = event.getStatus();
        // The extra step runs only for status -100 and only after the superclass has processed the
        // event.
        switch (status) {
            case -100:
                // noSync suppresses exactly one enrollment sync: when it is true, this call skips
                // the sync and resets the flag, so the next -100 event syncs again.
                if (!noSync) {
                    engageUtilities.syncEnrollment();
                } else {
                    noSync = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActiveEnrollmentChangedAfterSync(int coursePosition, BaseEvent lastEvent) {
        // Moves to the level at the given course position after an enrollment sync; lastEvent is
        // not used.
        switchLevel(coursePosition);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void processSyncFailureEvent(SyncFailureEvent event) {
        // A missing task result yields a null extra. Otherwise the result's data is cast to
        // ErrorObject, which throws ClassCastException if the data has another type.
        processErrorWithExtra(event.getErrorMessage(), event.getErrorCode(), event.getTaskResult() == null ? null : (ErrorObject) event.getTaskResult().getData());
    }

    @Override
    @Subscribe
    public void getNotificationEvent(NotificationEvent event) {
        super.getNotificationEvent(event);
    }

    @Override
    @Subscribe
    public void processCheckUnitEvent(CheckUnitEvent event) {
        super.processCheckUnitEvent(event);
        // Logs under a fixed tag only after the base handler returns, so an exception in the base
        // handler skips this log line.
        Log.i("SmartEnglish", " processCheckUnitEvent");
    }


    /**
     * This is not an override here, so only this annotation routes content updates to this class;
     * it calls the shared content-update helper.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void handleContentUpdateEvent(ContentUpdateEvent event) {
        onHandleContentUpdate();
    }

    @Override
    @Subscribe
    public synchronized void getDownloadProgressEvent(DownloadStatusEvent event) {
        super.getDownloadProgressEvent(event);
    }

    @SuppressWarnings("UnusedDeclaration")
    @Subscribe
    public void getGraduationEvent(GraduationEvent event) {
        // Graduation events reach this class only through this subscriber, which delegates to the
        // base processing method.
        processGraduationEvent(event);
    }

    @Override
    @Subscribe
    public void getDownloadEvent(DownloadEvent event) {
        super.getDownloadEvent(event);
    }

    @Override
    @Subscribe
    public void getItemProgressEvent(UpdateGroupProgressEvent event) {
        super.getItemProgressEvent(event);
    }

    @Override
    @Subscribe
    public void onLowStorageEvent(LowStorageEvent event) {
        super.onLowStorageEvent(event);
    }

    @Subscribe
    public void onActiveUnitChanged(ActiveUnitAdvancedEvent event) {
        // Hands the inherited enrollmentSyncHandler to the base logic together with the event.
        super.processActiveUnitChanged(enrollmentSyncHandler, event);
    }

    @Override
    @Subscribe
    public void processRemoveLocalDataEvent(RemoveLocalDataEvent event) {
        super.processRemoveLocalDataEvent(event);
    }

    /**
     * Forwards classroom sync results, including those that follow syncClassrooms above, to the
     * base handler.
     */
    @Override
    @Subscribe
    public void processSyncClassroomsEvent(SyncClassroomsEvent event) {
        super.processSyncClassroomsEvent(event);
    }
}
