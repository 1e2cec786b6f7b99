/*
 * Broadcast receiver for storage events. getIntentFilter lists the four actions it handles, and
 * onReceive records mount state in a field and forwards low-storage and storage-recovered events
 * to one optional StorageStateListener. The owner sets the listener and registers the receiver
 * with the filter from getIntentFilter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class MediaStateReceiver extends BroadcastReceiver {

    private static final String TAG = MediaStateReceiver.class.getSimpleName();

    /**
     * Starts true and changes only on mount and unmount broadcasts; the listener is not told about
     * these.
     */
    boolean mounted = true;
    private StorageStateListener listener;

    /**
     * @param listener  callback(s) defined by interface {@link StorageStateListener}.
     */
    public void setListener(StorageStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "Media state changed, intentAction:" + intent.getAction());

        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
            mounted = false;
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            mounted = true;
        } else if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(intent.getAction())) {
            Log.d(TAG, ">>> Broadcast Action :" + Intent.ACTION_DEVICE_STORAGE_LOW);
            // The listener is optional; without one, storage events are only logged.
            if (listener != null) {
                listener.onLowStorage();
            }
        } else if (Intent.ACTION_DEVICE_STORAGE_OK.equals(intent.getAction())) {
            Log.d(TAG, ">>> device storage recovered");
            if (listener != null) {
                listener.onStorageOk();
            }
        }
    }

    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        intentFilter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        return intentFilter;
    }

}
