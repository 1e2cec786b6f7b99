/*
 * Implements the Tracker callbacks by merging each event's data with stored super properties and
 * profile values, then passing the merged map to an Analytics instance, while setup and lifecycle
 * callbacks go to a TrackConfig. The two stored maps persist across calls until cleared.
 * getInstance returns one shared instance, but the public constructor also allows separate
 * instances with their own maps.
 */
package com.ef.efekta.tracklayer.sdks.omniture;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.Tracker;
import unnamed.InitializationException;

public class TrackImpl implements Tracker {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static TrackImpl INSTANCE;
    /**
     * Flag value stored under the event name's own key in every merged map.
     */
    private final String EVENT_VALUE = "1";
    private Map<String, Object> superProperties = new HashMap<>();
    private Map<String, Object> userProfile = new HashMap<>();
    private Analytics analytics = new AnalyticsImpl();
    private Target target = new TargetImpl();
    private AudienceManager audienceManager = new AudienceManagerImpl();
    private TrackConfig config = new TrackConfigImpl();
    private Context context;

    public TrackImpl() {
    }

    public static TrackImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TrackImpl();
        }
        return INSTANCE;
    }

    public Analytics getAnalytics() {
        return this.analytics;
    }

    public Target getTarget() {
        return this.target;
    }

    public AudienceManager getAudienceManager() {
        return this.audienceManager;
    }

    public TrackConfig getConfig() {
        return this.config;
    }

    /**
     * Copies data so the caller's map is untouched, then adds eventName=1, super properties and
     * profile, later puts overwriting earlier keys. Example: trackAction("open", {plan=a}) with
     * super properties {plan=b} sends {plan=b, open=1}. A null data map throws
     * NullPointerException in the HashMap copy.
     */
    private Map<String, Object> updateTrackingEventContent(String eventName, Map<String, Object> data) {
        Map<String, Object> eventData = new HashMap<>(data);
        eventData.put(eventName, EVENT_VALUE);
        eventData.putAll(this.superProperties);
        eventData.putAll(this.userProfile);
        return eventData;
    }

    @Override
    public void trackAction(String eventName, Map<String, Object> data) {
        Map<String, Object> eventData = updateTrackingEventContent(eventName, data);

        analytics.trackAction(eventName, eventData);
    }

    @Override
    public void trackState(String eventName, Map<String, Object> data) {
        Map<String, Object> eventData = updateTrackingEventContent(eventName, data);

        analytics.trackState(eventName, eventData);
    }

    @Override
    public void trackTimedActionStart(String eventName, Map<String, Object> data) {
        Map<String, Object> eventData = updateTrackingEventContent(eventName, data);

        analytics.trackTimedActionStart(eventName, eventData);
    }

    @Override
    public void trackTimedActionUpdate(String eventName, Map<String, Object> data) {
        Map<String, Object> eventData = updateTrackingEventContent(eventName, data);

        analytics.trackTimedActionUpdate(eventName, eventData);
    }

    @Override
    public void trackTimedActionEnd(String eventName, Map<String, Object> data) {
        // The data argument is ignored, and no callback is given for the end result.
        this.analytics.endTimedAction(eventName, null);
    }

    @Override
    public void onFlush() {

    }

    @Override
    public void onResume() {
        config.resume();
    }

    @Override
    public void onPause() {
        config.pause();
    }

    @Override
    public void onInit(Context context, boolean isDebug) throws InitializationException {
        this.context = context;
        // With TrackConfigImpl these settings go to static SDK state, so they apply process-wide.
        config.initialize(context);
        config.setDebugMode(isDebug);
    }

    @Override
    public void onUpdateSuperProperty(Map<String, Object> data) {
        // A null map is ignored; matching keys are overwritten, other stored keys remain.
        if (data != null) {
            this.superProperties.putAll(data);
        }
    }

    @Override
    public void clearSuperProperty() {
        this.superProperties.clear();
    }

    @Override
    public void onUpdateProfile(Map<String, Object> data) {
        // Same merge rule as super properties, but profile values win in merged events.
        if (data != null) {
            this.userProfile.putAll(data);
        }
    }

    @Override
    public void clearProfile() {
        this.userProfile.clear();
    }

    @Override
    public void setIdentifier(String id) {
        config.setIdentifier(id);
    }
}
