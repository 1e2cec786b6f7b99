package unnamed;

/**
 * Receives the low and recovered storage broadcasts.
 */
public interface StorageStateListener {

    void onLowStorage();

    void onStorageOk();
}
