/*
 * Mutable holder for one timer's timestamps, duration, type, id and metadata.
 */
package unnamed;

class TimerEntry {
    long startTime;
    long endTime;
    long durationSeconds;
    int timerType;
    int id;
    int metaData;
}
