package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for generating analytics events
 *
 */
public class AnalyticsEvents extends EventFactory {

    /**
     * Creates an instance of {@link TrackingEvent} for login action.
     *
     * @param loginStatus (true for success, false for failure)
     * @param failureReason (only used when the status is failure)
     * @return a new {@link TrackingEvent}
     */
    public static TrackingEvent loginEvent(boolean loginStatus, String failureReason) {
        Map<String, Object> propertyList = new HashMap<>();
        // Login status is sent as the string "Yes" or "No", while logout and session start send a
        // raw boolean.
        propertyList.put("action.loginstatus", loginStatus? "Yes" : "No");
        if (!loginStatus) {
            // The failure reason is added only on failure, so successful logins carry no reason
            // key.
            propertyList.put("action.loginfailurereason", failureReason);
        }
        return createEvent("action.login", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for logout action.
     *
     * @return a new {@link TrackingEvent}
     */
    public static TrackingEvent logoutEvent(boolean loginStatus) {
        Map<String, Object> propertyList = new HashMap<>();
        // The flag is inverted, so logoutEvent(true) records a login status of false.
        propertyList.put("action.loginstatus", !loginStatus);
        return createEvent("action.logout", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for level change action.
     *
     * @param oldLevel ID of the level user has left
     * @param newLevel ID of the level user has change
     * @return a new {@link TrackingEvent} for level change
     */
    public static TrackingEvent levelChangeEvent(int oldLevel, int newLevel) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.previouslevelid", oldLevel);
        propertyList.put("action.newlevelid", newLevel);
        return createEvent("action.changelevel", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for language change action.
     *
     * @param oldLanguage Identifier of the language user has left
     * @param newLanguage Identifier of the language user has change
     * @return a new {@link TrackingEvent} for language change
     */
    public static TrackingEvent languageChangeEvent(String oldLanguage, String newLanguage) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.previouslanguage", oldLanguage);
        propertyList.put("action.newlanguage", newLanguage);
        return createEvent("action.changelanguage", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for module start action.
     *
     * @param moduleScore score at the start of module
     * @param moduleType Type of module
     * @param moduleNumber number of the module
     * @return a new {@link TrackingEvent} for module start
     */
    public static TrackingEvent moduleStartEvent(int moduleScore, int moduleType, int moduleNumber) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.modulescore", moduleScore);
        propertyList.put("action.moduletype", moduleType);
        propertyList.put("action.modulenumber", moduleNumber);
        // Sent as a state event, unlike the other module events, which use the timed event types.
        return createEvent(EventType.STATE, "action.modulestart", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} that starts the module end timer.
     *
     * @param moduleType Type of module
     * @param moduleNumber number of the module
     * @return a new {@link TrackingEvent} for module end
     */
    public static TrackingEvent moduleEndEvent(int moduleType, int moduleNumber) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.moduletype", moduleType);
        propertyList.put("action.modulenumber", moduleNumber);
        // Despite its name, this opens the timed "action.moduleend" event at module start;
        // moduleUpdateEvent and moduleTimerEndEvent later add to it and close it under the same
        // name.
        return createEvent(EventType.TIMED_START, "action.moduleend", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for module end action.
     *
     * @param moduleScore ID of the score received at the end of module
     * @param quitStatus Info if user quit or finished the module
     * @return a new {@link TrackingEvent} for module end action
     */
    public static TrackingEvent moduleUpdateEvent(int moduleScore, boolean quitStatus, long moduleDuration) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.modulescore", moduleScore);
        propertyList.put("action.modulequitstatus", quitStatus);
        propertyList.put("action.modulePassDuration", moduleDuration);
        // Must use the same event name as moduleEndEvent so the update attaches to the timer it
        // opened.
        return createEvent(EventType.TIMED_UPDATE, "action.moduleend", propertyList);
    }

    public static TrackingEvent moduleTimerEndEvent() {
        // Carries no properties; it only closes the timed event opened under this name.
        return createEvent(EventType.TIMED_END, "action.moduleend", null);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for session start action.
     *
     * @return a new {@link TrackingEvent} for session start action
     */
    public static TrackingEvent sessionStartEvent(boolean loginStatus) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.loginstatus", loginStatus);
        // Opens the timed session event; sessionUpdateEvent and sessionEndEvent must use the same
        // "action.session" name.
        return createEvent(EventType.TIMED_START, "action.session", propertyList);
    }

    public static TrackingEvent sessionUpdateEvent(boolean loginStatus, long sessionDuration) {
        Map<String, Object> propertyList = new HashMap<>();
        // Unlike sessionStartEvent, the status here is the string "Yes" or "No".
        propertyList.put("action.loginstatus", loginStatus ? "Yes" : "No");
        propertyList.put("action.sessionDuration", sessionDuration);
        return createEvent(EventType.TIMED_UPDATE, "action.session", propertyList);
    }

    public static TrackingEvent sessionEndEvent() {
        return createEvent(EventType.TIMED_END, "action.session", null);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for activity start action.
     * @param moduleNumber number of the module
     * @param activityType activity type
     * @param activityNumber activity
     * @return a new {@link TrackingEvent} for activity start action
     */
    public static TrackingEvent activityStartEvent(int moduleNumber, int activityType, int activityNumber) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.modulenumber", moduleNumber);
        propertyList.put("action.activitytype", activityType);
        propertyList.put("action.activitynumber", activityNumber);
        // The start event already uses the "action.activityend" name, so the later update and end
        // events join the same timed event.
        return createEvent(EventType.TIMED_START, "action.activityend", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for activity end action.
     *
     * @return a new {@link TrackingEvent} for activity end action
     */
    public static TrackingEvent activityUpdateEvent(long activityDuration) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.activityPassDuration", activityDuration);
        return createEvent(EventType.TIMED_UPDATE, "action.activityend", propertyList);
    }

    public static TrackingEvent activityEndEvent() {
        return createEvent(EventType.TIMED_END, "action.activityend", null);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for module download start action.
     *
     * @param moduleNumber number of the module
     * @param moduleType Type of module
     * @return a new {@link TrackingEvent} for module download start
     */
    public static TrackingEvent moduleDownloadStartEvent(int moduleNumber, int moduleType) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.modulenumber", moduleNumber);
        propertyList.put("action.moduletype", moduleType);
        return createEvent("action.moduledownloadstart", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for module download stop action.
     *
     * @param moduleNumber number of the module
     * @param moduleType Type of module
     * @param moduleDownloadDuration time in seconds from download start to end
     * @param stopWhy have module downloaded
     * @return a new {@link TrackingEvent} for module download stop action
     */
    public static TrackingEvent moduleDownloadStopEvent(int moduleNumber, int moduleType, long moduleDownloadDuration, boolean stopWhy) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("action.modulenumber", moduleNumber);
        propertyList.put("action.moduletype", moduleType);
        propertyList.put("action.moduleDownloadDuration", moduleDownloadDuration);
        propertyList.put("action.downloadstopwhy", stopWhy);
        return createEvent("action.moduledownloadstop", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for unit download start action.
     *
     * @param unitNumber number of the unit
     * @return a new {@link TrackingEvent} for unit download start
     */
    public static TrackingEvent unitDownloadStartEvent(int unitNumber) {
        Map<String, Object> propertyList = new HashMap<>();
        // Uses the user-scoped unit key, the same key UserProfileTracker sets as a super property.
        propertyList.put("user.unitnumber", unitNumber);
        return createEvent("action.unitdownloadstart", propertyList);
    }

    /**
     * Creates an instance of {@link TrackingEvent} for unit download stop action.
     * @param unitNumber number of the unit
     * @param unitDownloadDuration time in seconds from download start to end
     * @param stopWhy have unit downloaded
     * @return a new {@link TrackingEvent} for unit download stop action
     */
    public static TrackingEvent unitDownloadStopEvent(int unitNumber, long unitDownloadDuration, boolean stopWhy) {
        Map<String, Object> propertyList = new HashMap<>();
        propertyList.put("user.unitnumber", unitNumber);
        propertyList.put("action.unitDownloadDuration", unitDownloadDuration);
        propertyList.put("action.downloadstopwhy", stopWhy);
        return createEvent("action.unitdownloadstop", propertyList);
    }
}
