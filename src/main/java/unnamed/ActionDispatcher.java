package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to dispatch specific type of events to the trackers.
 * Those events are typically triggered by specific user actions
 */
public class ActionDispatcher {

    // user login session
    private static final int SESSION = -100;
    // module
    private static final int MODULE = -101;
    // activity
    private static final int ACTIVITY = -102;
    //module download
    private static final int MODULE_DOWN = -103;
    //unit download
    private static final int UNIT_DOWN = -104;

    /**
     * Keyed by the explicit id, or by the negative type constant when no id is given. The negative
     * constants cannot collide with ordinary non-negative ids. Not synchronized, so callers must
     * stay on one thread.
     */
    private static Map<Integer, TimerEntry> pendingTimers = new HashMap<>();

    // avoid instantiation
    private ActionDispatcher() {
    }

    /**
     * Crates a login result action event
     * @param loginStatus login status of user
     * @param failureReason failure reason
     */
    public static void sendLoginResult(boolean loginStatus, String failureReason) {

        TrackingEvent event = AnalyticsEvents.loginEvent(loginStatus, failureReason);
        TrackerManager.getInstance().track(event);
    }

    /**
     * Crates a logout action event
     */
    public static void sendLoginSuccess() {

        // Despite the method name, this sends the logout event.
        TrackingEvent event = AnalyticsEvents.logoutEvent(true);
        TrackerManager.getInstance().track(event);
    }

    /**
     * Crates a session start action event
     *  @param loginStatus login status of user
     */
    public static void startSession(boolean loginStatus) {

        // A session started again before it ends replaces the earlier timer, so the earlier start
        // time is lost.
        startTimer(SESSION);

        TrackingEvent event = AnalyticsEvents.sessionStartEvent(loginStatus);
        TrackerManager.getInstance().track(event);
    }

    /**
     * Crates a session end action event
     */
    public static void endSession(boolean loginStatus) {

        TimerEntry entry = takeTimer(SESSION);

        // With no matching start, no event is sent, so an end without a start is silently ignored.
        if (entry != null) {

            TrackingEvent event = AnalyticsEvents.sessionUpdateEvent(loginStatus, entry.durationSeconds);
            TrackerManager.getInstance().track(event);

            // The update carrying the duration must be tracked before the end event closes the
            // timed event.
            event = AnalyticsEvents.sessionEndEvent();
            TrackerManager.getInstance().track(event);
        }
    }


    /**
     * Creates a level change action event
     * @param oldLevel ID of the level user has left
     * @param newLevel ID of the level user has come
     */
    public static void sendLevelChange(int oldLevel, int newLevel) {

        TrackingEvent event = AnalyticsEvents.levelChangeEvent(oldLevel, newLevel);
        TrackerManager.getInstance().track(event);
    }

    /**
     * Crates a language change event
     * @param oldLanguage Identifier of the language user has left
     * @param newLanguage Identifier of the language user has come
     */
    public static void sendLanguageChange(String oldLanguage, String newLanguage) {

        TrackingEvent event = AnalyticsEvents.languageChangeEvent(oldLanguage, newLanguage);
        TrackerManager.getInstance().track(event);
    }

    /**
     * Crates a module start action event
     * @param moduleScore score user has at the beginning of module
     * @param moduleNumber number of the module
     * @param moduleType Type of module
     */
    public static void startModule(int moduleScore, int moduleNumber, int moduleType) {
        startTimer(MODULE);
        TrackingEvent event = AnalyticsEvents.moduleStartEvent(moduleScore, moduleType, moduleNumber);
        TrackerManager.getInstance().track(event);

        // Opens the timed module end event right after the start event; endModule later completes
        // it.
        event = AnalyticsEvents.moduleEndEvent(moduleType, moduleNumber);
        TrackerManager.getInstance().track(event);
    }

    /**
     * Crates a module end action event
     *
     * @param moduleScore current module score at time of culmination of module
     */
    public static void endModule(int moduleScore, boolean quitStatus) {

        TimerEntry entry = takeTimer(MODULE);

        if (entry != null) {

            TrackingEvent event = AnalyticsEvents.moduleUpdateEvent(moduleScore, quitStatus, entry.durationSeconds);
            TrackerManager.getInstance().track(event);
            event = AnalyticsEvents.moduleTimerEndEvent();
            TrackerManager.getInstance().track(event);
        }
    }

    /**
     * Crates an activity start action event
     * @param moduleNumber number of the module
     * @param activityNumber number of the activity
     * @param activityType activity type
     */
    public static void startActivity(int moduleNumber, int activityNumber, int activityType) {

        startTimer(ACTIVITY);

        TrackingEvent event = AnalyticsEvents.activityStartEvent(moduleNumber, activityType, activityNumber);
        TrackerManager.getInstance().track(event);
    }

    /**
     * Crates an activity end action event
     */
    public static void endActivity() {

        TimerEntry entry = takeTimer(ACTIVITY);
        if (entry != null) {

            TrackingEvent event = AnalyticsEvents.activityUpdateEvent(entry.durationSeconds);
            TrackerManager.getInstance().track(event);

            event = AnalyticsEvents.activityEndEvent();
            TrackerManager.getInstance().track(event);
        }
    }

    /**
     * Crates a module download action event
     * @param moduleNumber number of the module
     * @param moduleType Type of module
     */
    public static void startModuleDownload(int moduleNumber, int moduleType) {

        // Keyed by module number, so two concurrent downloads of the same module share one timer
        // and the later start wins.
        putTimer(MODULE_DOWN, moduleNumber, moduleType);

        TrackingEvent event = AnalyticsEvents.moduleDownloadStartEvent(moduleNumber, moduleType);
        TrackerManager.getInstance().track(event);
    }

    private static void sendModuleDownloadStop(int moduleNumber, int moduleType, long moduleDownloadDuration, boolean stopWhy) {

        TrackingEvent event = AnalyticsEvents.moduleDownloadStopEvent(moduleNumber, moduleType, moduleDownloadDuration, stopWhy);
        TrackerManager.getInstance().track(event);
    }

    /**
     * Crates a unit download action event
     *@param unitNumber ID of the unit user has downloaded
     */
    public static void startUnitDownload(int unitNumber) {

        // The unit becomes a super property before the start event, so this event and later ones
        // carry it.
        UserProfileTracker.getInstance().setUnitNumber(unitNumber);

        putTimer(UNIT_DOWN, unitNumber, -1);

        TrackingEvent event = AnalyticsEvents.unitDownloadStartEvent(unitNumber);
        TrackerManager.getInstance().track(event);
    }

    private static void sendUnitDownloadStop(int unitNumber, long unitDownloadDuration, boolean stopWhy) {

        UserProfileTracker.getInstance().setUnitNumber(unitNumber);

        TrackingEvent event = AnalyticsEvents.unitDownloadStopEvent(unitNumber, unitDownloadDuration, stopWhy);
        TrackerManager.getInstance().track(event);
    }

    public static void notifyDownloadResult(int id, boolean stop) {
        // The id must be the module or unit number given to the start call. The stored entry type
        // decides which stop event is sent.
        TimerEntry entry = takeTimer(id);
        if (entry != null) {
            if (MODULE_DOWN == entry.timerType) {
                sendModuleDownloadStop(entry.id, entry.metaData, entry.durationSeconds, stop);
            } else if (UNIT_DOWN == entry.timerType) {
                sendUnitDownloadStop(entry.id, entry.durationSeconds, stop);
            }
        }
    }

    private static TimerEntry removeTimer(int timerType, int id) {
        // An id of -1 means the timer type itself is the key, so a real item with id -1 would
        // share the type's timer.
        if (id == -1) id = timerType;
        TimerEntry timer = pendingTimers.remove(id);
        if (timer != null) {
            timer.endTime = System.currentTimeMillis();
            // Whole seconds, truncated: for example 2,999 ms gives 2 and 61,500 ms gives 61.
            timer.durationSeconds = (timer.endTime - timer.startTime) / 1000;
        }
        return timer;
    }

    private static TimerEntry takeTimer(int timerType) {
        return removeTimer(timerType, -1);
    }

    private static void putTimer(int timerType, int id, int metaData) {
        TimerEntry timer = new TimerEntry();
        timer.timerType = timerType;
        timer.id = id;
        timer.metaData = metaData;
        timer.startTime = System.currentTimeMillis();

        if (id == -1) id = timerType;
        pendingTimers.put(id, timer);
    }

    private static void startTimer(int timerType) {
        putTimer(timerType, -1, -1);
    }
}
