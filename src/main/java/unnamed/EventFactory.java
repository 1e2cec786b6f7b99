package unnamed;

import java.util.Map;

/**
 * EventFactory provides a set of static methods (factory methods) that generate and return object of TrackingEvent
 */
public class EventFactory {
    /**
     * createEvent should only be called to create non-timed events (track actions)
     *
     * @param name       event name/action name
     * @param properties event properties
     * @return an object of TrackingEvent
     */
    public static TrackingEvent createEvent(final String name, final Map<String, Object> properties) {
        // The event type is always ACTION here; use the overload below for states and timed
        // events.
        return new TrackingEvent(name, properties);
    }

    /**
     * createEvent should be called only when createing timed events (timed actions and states)
     *
     * @param eventType  type of the timed event see {@link EventType} and {@link TrackingEvent}
     * @param name       event name/action name
     * @param properties event properties
     * @return an object of TrackingEvent
     */
    public static TrackingEvent createEvent(final EventType eventType, final String name, final Map<String, Object> properties) {
        // Any EventType may be passed, including ACTION, so both overloads can produce action
        // events.
        return new TrackingEvent(eventType, name, properties);
    }
}
