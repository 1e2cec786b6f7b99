/*
 * Tracking calls for states, actions and timed actions, each taking a name and a property map;
 * ending a timed action takes a callback block instead.
 */
package com.ef.efekta.tracklayer.sdks.omniture;

import java.util.Map;

import com.adobe.mobile.Analytics.TimedActionBlock;

public interface Analytics {
    void trackState(String page, Map<String, Object> properties);

    void trackAction(String action, Map<String, Object> properties);

    void trackTimedActionStart(String action, Map<String, Object> properties);

    void trackTimedActionUpdate(String action, Map<String, Object> properties);

    void endTimedAction(String action, TimedActionBlock<Boolean> cb);
}
