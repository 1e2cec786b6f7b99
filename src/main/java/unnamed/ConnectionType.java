/*
 * The three connection kinds that ConnectivityListener receives together with the connected flag.
 */
package unnamed;

/**
 * Kind of the active network connection.
 */
public enum ConnectionType {
    NONE,
    WIFI,
    MOBILE
}
