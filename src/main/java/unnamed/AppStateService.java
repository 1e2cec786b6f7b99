/*
 * Declares only how listeners are added and removed; notifying them is left to the
 * implementations.
 */
package unnamed;

/**
 * Tracks whether the app runs in the foreground and tells the registered listeners.
 */
public interface AppStateService {

    void addStateListener(ForegroundListener listener);

    void removeStateListener(ForegroundListener listener);
}
