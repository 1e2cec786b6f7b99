/*
 * Holds an event's type, name and property map in package-visible fields that TrackerManager.track
 * reads directly. The two-argument constructor always sets the type to ACTION.
 */
package unnamed;

import java.util.Map;

public class TrackingEvent {
    EventType type;
    String name;
    Map<String, Object> properties;

    public TrackingEvent(final EventType type, final String name, final Map<String, Object> properties) {
        this.type = type;
        this.name = name;
        this.properties = properties;
    }

    public TrackingEvent(final String name, final Map<String, Object> properties) {
        this.type = EventType.ACTION;
        this.name = name;
        this.properties = properties;
    }
}
