/*
 * All callers share one instance through getInstance, and every read and write of the state, the
 * enabled flag and the listener holds the instance lock. Callers check canSync before starting and
 * then report each step through setSyncState, which the single registered listener hears.
 * Disabling sync only blocks new starts through canSync. It leaves the current state as it is.
 */
package com.ef.core.engage.ui.utils;

/**
 * Process-wide sync state: 100 stopped, 101 syncing, 102 succeeded, 103 progress sync failed,
 * 104 user/enrollment sync failed. A sync may start only while syncing is enabled and none is
 * running. One listener is told of every state change.
 */
public class SyncStateManager {

    private static final int SYNC_STOPPED = 100;
    /**
     * canSync checks only this code, so the stopped, succeeded and failure codes all allow a new
     * start.
     */
    private static final int SYNC_RUNNING = 101;

    /**
     * Receives each new sync state.
     */
    public interface SyncStateListener {
        void onSyncStateChange(int syncState);
    }

    private static SyncStateManager instance;

    private int syncState = SYNC_STOPPED;
    private boolean syncEnabled = true;
    private SyncStateListener listener;

    private SyncStateManager() {
    }

    /**
     * synchronized so two threads cannot create separate instances.
     */
    public static synchronized SyncStateManager getInstance() {
        if (instance == null) {
            instance = new SyncStateManager();
        }
        return instance;
    }

    /**
     * True when syncing is enabled and no sync is running.
     */
    public synchronized boolean canSync() {
        return syncEnabled && syncState != SYNC_RUNNING;
    }

    public synchronized int getSyncState() {
        return syncState;
    }

    /**
     * Stores the state and tells the listener, if any.
     */
    public void setSyncState(int syncState) {
        SyncStateListener current;
        // The state and the listener are read under the lock, but the listener is called outside
        // it. The lock is therefore not held while the listener runs. Another thread may set a
        // newer state before the listener hears this one.
        synchronized (this) {
            this.syncState = syncState;
            current = listener;
        }
        if (current != null) {
            current.onSyncStateChange(syncState);
        }
    }

    public synchronized void enableSync() {
        syncEnabled = true;
    }

    public synchronized void disableSync() {
        syncEnabled = false;
    }

    /**
     * Replaces the listener; null removes it.
     */
    public synchronized void registerSyncStateListener(SyncStateListener listener) {
        this.listener = listener;
    }
}
