/*
 * Five kinds of tracked event; TrackerManager maps each to one Tracker method.
 */
package unnamed;

public enum EventType {
    ACTION, STATE, TIMED_START, TIMED_UPDATE, TIMED_END
}
