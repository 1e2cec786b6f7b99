/*
 * A single callback that receives the connected state and the ConnectionType together.
 */
package unnamed;

/**
 * Told when the device's connectivity changes.
 */
public interface ConnectivityListener {

    void onConnectivityChanged(boolean isConnected, ConnectionType connectionType);
}
