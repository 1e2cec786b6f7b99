package unnamed;

/**
 * Reports whether device storage is low and tells listeners when that changes.
 */
public interface DeviceStorageMonitor {

    boolean isLowStorage();

    void addListener(StorageListener listener);
}
