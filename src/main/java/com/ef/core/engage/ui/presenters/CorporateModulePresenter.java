/*
 * Corporate module presenter. It re-declares the base module handlers with @Subscribe so that Otto
 * delivers sync, user-context, writing-status, low-storage and download events to this class, and
 * each override forwards to the superclass. It adds subscribers for graduation, content updates
 * and active-unit changes, and it switches level when the active enrollment changes after a sync.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent;
import com.ef.core.engage.ui.screens.activity.interfaces.IModuleView;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;
import com.ef.engage.domainlayer.execution.events.DownloadEvent;
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent;
import com.ef.engage.domainlayer.execution.events.GraduationEvent;
import com.ef.engage.domainlayer.execution.events.LowStorageEvent;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;
import com.ef.engage.domainlayer.execution.events.WritingStatusEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;

import com.squareup.otto.Subscribe;

public class CorporateModulePresenter extends ModulePresenter {
    public CorporateModulePresenter(IModuleView iModuleView, Context context, int courseId, int levelId, int unitId) {
        super(iModuleView, context, courseId, levelId, unitId);
    }

    @Override
    public void onActiveEnrollmentChangedAfterSync(int coursePosition, BaseEvent lastEvent) {
        // Switches to the level at the given course position; lastEvent is not used.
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

    @Override
    @Subscribe
    public void processWritingStatusEvent(WritingStatusEvent event) {
        // Writing status events reach the base handler only through this annotated override.
        super.processWritingStatusEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void getGraduationEvent(GraduationEvent event) {
        // A new subscriber rather than an override, so it is the only route for graduation events
        // into this presenter.
        processGraduationEvent(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void handleContentUpdateEvent(ContentUpdateEvent event) {
        // Routes content updates to the shared helper; only the annotation here makes the bus
        // deliver them.
        onHandleContentUpdate();
    }

    @Override
    @Subscribe
    public void onLowStorageEvent(LowStorageEvent event) {
        super.onLowStorageEvent(event);
    }

    @Subscribe
    @Override
    public synchronized void getDownloadProgressEvent(DownloadStatusEvent event) {
        super.getDownloadProgressEvent(event);
    }

    @Subscribe
    @Override
    public void getDownloadEvent(DownloadEvent event) {
        super.getDownloadEvent(event);
    }

    @Subscribe
    public void onActiveUnitChanged(ActiveUnitAdvancedEvent event) {
        // Uses the inherited enrollmentSyncHandler when passing the unit change to the base logic.
        super.processActiveUnitChanged(enrollmentSyncHandler, event);
    }


}
