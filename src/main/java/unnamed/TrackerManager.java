/*
 * Singleton that fans app calls out to every loaded Tracker. init must run first: it reads the
 * config from the context, loads the trackers for the enabled tools and calls onInit on each.
 * Every public method returns at once when tracking is disabled; otherwise it calls the matching
 * Tracker method on each tracker in list order. Events are further filtered by tag, and only event
 * names listed as enabled tags are dispatched. setConfig can later swap the config without
 * reloading trackers.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerManager {

    /**
     * Created lazily by getInstance on first use.
     */
    private static TrackerManager instance;
    private List<Tracker> trackers;
    private TrackerConfig config;
    /**
     * Checked first by every public method, and reassigned from the config by init and setConfig.
     */
    private boolean enabled = true;

    private TrackerManager(){}

    public static TrackerManager getInstance() {
        if (instance == null) {
            instance = new TrackerManager();
        }
        return instance;
    }

    /**
     * Reads the tracker config and initializes the enabled trackers.
     */
    public void init(Context context, boolean firstTime) throws InitializationException {
        // check if tracking is enabled at all
        config = new TrackerConfig(context);
        // When this is false, no trackers are loaded and every later call returns early.
        enabled = config.getTrackingEnabled();
        if (enabled) {
            // load all tracker's here
            TrackerLoader loader = new TrackerLoader(context, config.getEnabledTools());
            trackers = loader.loadTrackers();
            for (Tracker tracker : trackers) {
                // An InitializationException from any tracker propagates out of init, and trackers
                // after it in the list get no onInit call.
                tracker.onInit(context, firstTime);
            }
        }
    }

    public void setConfig(TrackerConfig config) {
        this.config = config;
        // Tracking stays disabled here when init never loaded trackers, since loading them
        // needs a context.
        this.enabled = config.getTrackingEnabled() && trackers != null;
    }

    private void dispatchEvent(final EventType evtType, final String evtName, final Map<String, Object> properties) {
        // The event name doubles as the tag. For example, an event "ga" is sent only when the
        // config has {"tag":"ga","enable":true}; if the config was never parsed, isTagEnabled is
        // false and nothing is sent.
        if (!enabled || !config.isTagEnabled(evtName)) {
            return;
        }
        for (Tracker tracker : trackers) {
            // Each of the five EventType constants selects one Tracker method; a null type matches
            // none, so the event is silently dropped.
            if (EventType.ACTION == evtType) {
                tracker.trackAction(evtName, properties);
            } else if (EventType.STATE == evtType) {
                tracker.trackState(evtName, properties);
            } else if (EventType.TIMED_START == evtType) {
                tracker.trackTimedActionStart(evtName, properties);
            } else if (EventType.TIMED_UPDATE == evtType) {
                tracker.trackTimedActionUpdate(evtName, properties);
            } else if (EventType.TIMED_END == evtType) {
                tracker.trackTimedActionEnd(evtName, properties);
            }
        }
    }

    public void onResume() {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            tracker.onResume();
        }
    }

    public void onPause() {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            tracker.onPause();
        }
    }

    public void track(final TrackingEvent event) {
        if (!enabled) {
            return;
        }
        try {
            // Any exception thrown by a tracker while dispatching is caught here. It stops
            // delivery to the trackers after it, but the caller never sees it.
            dispatchEvent(event.type, event.name, event.properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSuperProperties(Map<String, Object> superProperties) {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            // Clearing first makes the given map replace the earlier super properties, whereas
            // updateSuperProperty merges one key into them.
            tracker.clearSuperProperty();   // clear before update
            tracker.onUpdateSuperProperty(superProperties);
        }
    }

    public void updateSuperProperty(String property, Object value) {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            // A null property or value still produces a call to each tracker, with an empty map.
            tracker.onUpdateSuperProperty(buildSingleMap(property, value)); // just update
        }
    }

    public void clearSuperProperties() {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            tracker.clearSuperProperty();
        }
    }

    public void setProfile(Map<String, Object> param) {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            // As with super properties, clearing first makes the map replace the profile instead
            // of merging into it.
            tracker.clearProfile();
            tracker.onUpdateProfile(param);
        }
    }

    public void clearProfile() {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            tracker.clearProfile();
        }
    }

    public void setIdentifier(String identifier) {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            tracker.setIdentifier(identifier);
        }
    }

    /**
     * tells underlying trackers to flush their batch events
     */
    public void flush() {
        if (!enabled) {
            return;
        }
        for (Tracker tracker : trackers) {
            tracker.onFlush();
        }
    }

    private Map<String, Object> buildSingleMap(String key, Object value) {
        Map<String, Object> res = new HashMap<>();
        // For example, ("plan", null) returns {} rather than a map with a null entry.
        if (key == null || value == null) {
            return res;
        }
        res.put(key, value);
        return res;
    }
}
