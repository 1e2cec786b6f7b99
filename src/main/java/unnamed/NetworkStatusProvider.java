package unnamed;

/**
 * Tells whether a network connection is available.
 */
public interface NetworkStatusProvider {

    boolean isConnected();
}
