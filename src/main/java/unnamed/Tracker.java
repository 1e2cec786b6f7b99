package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * One analytics backend; TrackerManager calls these methods on every loaded tracker.
 */
public interface Tracker {

    /**
     * Initializes the tracker.
     *
     * @param applicationContext the Application's Context
     * @param firstTime          flag indicating if this is the first time the app is started
     */
    void onInit(Context applicationContext, boolean firstTime) throws InitializationException;

    /**
     * Called when the app resumes.
     */
    void onResume();

    /**
     * Called when the app pauses.
     */
    void onPause();

    /**
     * Tracks a single action.
     *
     * @param evtName    name of the event
     * @param properties (Optional) A set of properties to describe the event traits with
     */
    void trackAction(String evtName, Map<String, Object> properties);

    /**
     * Tracks a state.
     *
     * @param evtName    name of the event
     * @param properties (Optional) A set of properties to describe the event traits with
     */
    void trackState(String evtName, Map<String, Object> properties);

    /**
     * Starts a timed action; updates to it are reported via trackTimedActionUpdate
     *
     * @param evtName    name of the event
     * @param properties (Optional) A set of properties to describe the event traits with
     */
    void trackTimedActionStart(String evtName, Map<String, Object> properties);

    /**
     * tracks an update to a currently ongoing action with name=evtName
     *
     * @param evtName    name of the event
     * @param properties (Optional) A set of properties to describe the event traits with
     */
    void trackTimedActionUpdate(String evtName, Map<String, Object> properties);

    /**
     * signals the end of a timed action
     *
     * @param evtName    name of the event
     * @param properties (Optional) A set of properties to describe the event traits with
     */
    void trackTimedActionEnd(String evtName, Map<String, Object> properties);

    /**
     * Use this method to add properties to each action or state track.
     *
     * @param properties Contains all the properties that are to be set
     */
    void onUpdateSuperProperty(Map<String, Object> properties);

    /**
     * Removes all the super properties.
     */
    void clearSuperProperty();

    /**
     * Add additional information about the user to the profile.
     *
     * @param properties Contains all the properties that are to be set
     */
    void onUpdateProfile(Map<String, Object> properties);

    /**
     * Removes all properties stored in the user's profile.
     */
    void clearProfile();

    /**
     * Sets the user identifier.
     *
     * @param identifier Unique identifier for the user
     */
    void setIdentifier(String identifier);

    /**
     * Tells the tracker to flush its pending events.
     */
    void onFlush();
}
