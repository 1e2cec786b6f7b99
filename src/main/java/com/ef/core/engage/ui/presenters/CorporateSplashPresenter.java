/*
 * Corporate splash presenter that subscribes to notifications, which it forwards to the base
 * handler, and to content updates, which it sends to the shared content-update helper.
 */
package com.ef.core.engage.ui.presenters;

import android.content.Context;

import com.ef.core.engage.ui.screens.activity.interfaces.ISplashView;
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;

import com.squareup.otto.Subscribe;

@SuppressWarnings("unused")
public class CorporateSplashPresenter extends SplashPresenter {

    public CorporateSplashPresenter(ISplashView iSplashView, Context context) {
        super(iSplashView, context);
    }

    @Override
    @Subscribe
    public void getNotificationEvent(NotificationEvent event) {
        super.getNotificationEvent(event);
    }

    /**
     * Not an override, so this annotation is what routes content updates to this presenter.
     */
    @Subscribe
    public void handleContentUpdateEvent(ContentUpdateEvent event) {
        onHandleContentUpdate();
    }
}
