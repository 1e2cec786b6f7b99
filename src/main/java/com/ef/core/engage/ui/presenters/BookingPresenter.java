/*
 * Booking screen presenter that adds nothing of its own beyond the base presenter. Otto registers
 * only the @Subscribe methods declared on the registered object's own class. Each method here
 * therefore re-declares a sync or user-context handler with the annotation and passes the event
 * straight to the base implementation.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent;
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent;
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent;

import com.squareup.otto.Subscribe;

public class BookingPresenter extends BasePresenter {
    public BookingPresenter(IBaseView view, Context context) {
        super(view, context);
    }

    /**
     * Without this annotated override, the bus would not deliver sync progress events to this
     * presenter.
     */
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
}
