/*
 * Two callbacks, one for each direction of the app's visibility change.
 */
package unnamed;

/**
 * Told when the app moves to the foreground or to the background.
 */
public interface ForegroundListener {

    void onBecameForeground();

    void onBecameBackground();
}
