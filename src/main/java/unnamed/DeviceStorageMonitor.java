package unnamed;

/**
 * The app's storage monitor as EFDroidApp keeps it; nothing is called through this type.
 */
public interface DeviceStorageMonitor {
}
