/*
 * Corporate login presenter that subscribes to notifications and content updates, forwarding them
 * to base behaviour. It also handles enroll-required events by navigating to enrollment.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.ui.event.EnrollRequiredEvent;
import com.ef.core.engage.ui.screens.activity.interfaces.ILoginView;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;

import com.squareup.otto.Subscribe;

@SuppressWarnings("unused")
public class CorporateLoginPresenter extends LoginPresenter {

    public CorporateLoginPresenter(ILoginView iLoginView, Context context) {
        super(iLoginView, context);
    }

    @Override
    @Subscribe
    public void getNotificationEvent(NotificationEvent event) {
        super.getNotificationEvent(event);
    }

    /**
     * Not an override, so this annotation alone routes content updates here, where they go to the
     * shared helper.
     */
    @Subscribe
    public void handleContentUpdateEvent(ContentUpdateEvent event) {
        onHandleContentUpdate();
    }

    @Subscribe
    public void handleEnrollRequiredEvent(EnrollRequiredEvent event) {
        // Only the destination host is used; the event's certification is ignored here.
        navigateToEnroll(event.getDestHost());
    }
}
