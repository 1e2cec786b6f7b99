/*
 * Keeps two pieces of state shared by onActivityStarted and onActivityStopped: a count of started
 * activities and a flag copied from the most recently stopped activity. Listeners are notified
 * only when the count moves between 0 and 1 while the flag is clear. The other lifecycle callbacks
 * do nothing.
 */
package com.ef.core.engage.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.AppStateService;
import unnamed.ForegroundListener;

/**
 * Tells whether the app runs in the foreground, from the activity life cycle: the app comes to the
 * foreground when its first activity starts and goes to the background when its last started
 * activity stops. An activity that stops only to be recreated (for example on rotation) does not
 * count as leaving. One instance per process, registered on the Application.
 */
public class AndroidRunningStateService implements AppStateService, Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by get and never cleared, so it keeps the Application for the life of the
     * process.
     */
    private static AndroidRunningStateService instance;

    /**
     * Copy-on-write, so a listener may remove itself while being called.
     */
    private final CopyOnWriteArraySet<ForegroundListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Started minus stopped activities since registration. get should run before the first
     * activity starts, because a start missed before registration is not counted while its later
     * stop still is.
     */
    private int startedActivities = 0;
    /**
     * Set by each stop and cleared by each start. It carries the recreate case across the gap
     * between an activity stopping and its replacement starting.
     */
    private boolean changingConfigurations = false;

    /**
     * Registration happens here, and the constructor is private, so the single instance from get
     * is the only one counting.
     */
    private AndroidRunningStateService(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Any context will do; the service registers itself on the application.
     */
    public static synchronized AndroidRunningStateService get(Context context) {
        // Synchronized, so two threads calling get at once still create and register only one
        // instance.
        if (instance == null) {
            instance = new AndroidRunningStateService((Application) context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void addStateListener(ForegroundListener listener) {
        // A listener already in the set is not added again, so it is notified once per change.
        listeners.add(listener);
    }

    @Override
    public void removeStateListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Rotation trace: the only activity stops with isChangingConfigurations true, the count
        // goes from 1 to 0 and no background event fires. Its replacement then starts and the
        // count goes from 0 to 1, but the flag is still set, so no foreground event fires either.
        if (startedActivities == 1 && !changingConfigurations) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameForeground();
            }
        }
        // Cleared after every start, so a flag left over from a recreate cannot suppress a later
        // real return to the foreground.
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // Read from the stopping activity each time, so only the last stop before the next start
        // decides whether that start counts.
        changingConfigurations = activity.isChangingConfigurations();
        if (startedActivities == 0 && !changingConfigurations) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
