package com.ef.efekta.tracklayer.sdks.omniture;

import java.util.Map;

import com.adobe.mobile.Analytics.TimedActionBlock;

/**
 * Each method passes its arguments straight to the static com.adobe.mobile.Analytics call of the same kind,
 * without copying or validating them.
 */
public class AnalyticsImpl implements Analytics {
    @Override
    public void trackState(String page, Map<String, Object> properties) {
        // Send a state call
        com.adobe.mobile.Analytics.trackState(page, properties);
    }

    @Override
    public void trackAction(String action, Map<String, Object> properties) {
        // Send an action call
        com.adobe.mobile.Analytics.trackAction(action, properties);
    }

    @Override
    public void trackTimedActionStart(String action, Map<String, Object> properties) {
        // Start a timed action call
        com.adobe.mobile.Analytics.trackTimedActionStart(action, properties);
    }

    @Override
    public void trackTimedActionUpdate(String action, Map<String, Object> properties) {
        // Send update to a timed action call
        com.adobe.mobile.Analytics.trackTimedActionUpdate(action, properties);
    }

    /**
     * The interface names this endTimedAction, but it maps to trackTimedActionEnd, and the
     * callback is passed along as given.
     */
    @Override
    public void endTimedAction(String action, TimedActionBlock<Boolean> cb) {
        // End a timed action call
        com.adobe.mobile.Analytics.trackTimedActionEnd(action, cb);
    }
}
