package unnamed;

/**
 * Told when device storage runs low and when it has recovered.
 */
public interface StorageListener {

    void onLowStorage();

    void onStorageOK();
}
