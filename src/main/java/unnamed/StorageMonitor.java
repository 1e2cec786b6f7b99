/*
 * Process-wide storage watcher. getInstance creates it on the application context and registers a
 * MediaStateReceiver. That receiver's low and recovered callbacks save a flag in SharedPreferences
 * and then notify the registered StorageListeners. isLowStorage reads the saved flag, so the state
 * survives restarts, while the byte getters query StatFs on each call. Construction also logs the
 * current sizes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Tracks the device storage state and notifies the registered listeners.
 */
public class StorageMonitor implements DeviceStorageMonitor {

    private final static String TAG = StorageMonitor.class.getSimpleName();

    /**
     * The synchronized wrapper keeps adds from several threads from corrupting the set; a listener
     * added twice is stored once.
     */
    private Set<StorageListener> listeners = Collections.synchronizedSet(new HashSet<StorageListener>());
    private static StorageMonitor instance;
    private final Context context;
    private boolean loggingEnabled = true;
    private MediaStateReceiver mediaReceiver;

    /**
     * The flag is saved before listeners are notified, so a listener that calls isLowStorage
     * already sees the new state.
     */
    private StorageStateListener storageEventListener = new StorageStateListener() {

        @Override
        public void onLowStorage() {
            saveLowStorageFlag(true);
            notifyLowStorage();
        }

        @Override
        public void onStorageOk() {
            saveLowStorageFlag(false);
            notifyStorageOk();
        }

    };

    private StorageMonitor(Context context) {
        this.context = context;
        mediaReceiver = new MediaStateReceiver();
        mediaReceiver.setListener(storageEventListener);
        // The constructor runs only from getInstance when no instance exists, so the receiver is
        // registered once per process.
        this.context.registerReceiver(mediaReceiver, MediaStateReceiver.getIntentFilter());
        logStorageSizes();
    }

    public void addListener(StorageListener l) {
        listeners.add(l);
    }

    /**
     * Runs on the thread that delivers the broadcast, which for this registration is the main
     * thread.
     */
    final void notifyLowStorage() {
        Iterator<StorageListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            StorageListener listener = iterator.next();
            listener.onLowStorage();
        }
    }

    final void notifyStorageOk() {
        Iterator<StorageListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            StorageListener listener = iterator.next();
            listener.onStorageOK();
        }
    }

    /**
     * save current storage status to sharePreference.
     *
     * @param lowStorage true means its low storage, false means its storage ok!
     */
    private void saveLowStorageFlag(boolean lowStorage) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so readLowStorageFlag sees the new value immediately.
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
            .edit().putBoolean("key_low_storage", lowStorage).apply();
    }

    /**
     * read whether it's low storage status by {@link SharedPreferences}.
     */
    private boolean readLowStorageFlag() {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Defaults to false, so storage is reported as OK until a low-storage broadcast has been
        // seen.
        return preferences.getBoolean("key_low_storage", false);
    }

    public static synchronized StorageMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new StorageMonitor(context.getApplicationContext());
        }
        return instance;
    }

    private void logStorageSizes() {

        long availableExternalStorageSize = getAvailableExternalBytes();
        long totalExternalStorageSize = getTotalExternalBytes();

        long availableInternalStorageSize = getAvailableInternalBytes();
        long totalInternalStorageSize = getTotalInternalBytes();

        if (loggingEnabled) {
            Log.d(TAG, ">>> Total ExternalStorageSize in byte: " + totalExternalStorageSize);
            Log.d(TAG, ">>> Total InternalStorageSize in byte: " + totalInternalStorageSize);
            Log.d(TAG, ">>> Available InternalStorageSize in byte: " + availableInternalStorageSize);
            Log.d(TAG, ">>> Available ExternalStorageSize in byte: " + availableExternalStorageSize);
        }
    }

    /**
     * read current storage status from the flag saved in {@link SharedPreferences}.
     */
    public boolean isLowStorage() {
        return readLowStorageFlag();
    }

    public long getAvailableExternalBytes() {
        // -1 means external storage is not mounted, distinct from a real 0 bytes free.
        long sizeOfStorageInByte = -1;

        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both factors are longs, so large volumes do not overflow int: 3,000,000 free blocks
            // of 4096 bytes give 12,288,000,000 bytes.
            sizeOfStorageInByte = availableBlocks * blockSize;
        }
        return sizeOfStorageInByte;
    }

    public long getTotalExternalBytes() {
        long sizeOfStorageInByte = -1;

        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            sizeOfStorageInByte = totalBlocks * blockSize;
        }

        return sizeOfStorageInByte;
    }

    public long getAvailableInternalBytes() {
        long sizeOfStorageInByte;

        // The data partition needs no mount check, so there is no -1 result for internal storage.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        sizeOfStorageInByte = availableBlocks * blockSize;

        return sizeOfStorageInByte;
    }

    public long getTotalInternalBytes() {
        long sizeOfStorageInByte;

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        sizeOfStorageInByte = totalBlocks * blockSize;

        return sizeOfStorageInByte;
    }

    private boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state gives false, and both
        // external getters then return -1.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
