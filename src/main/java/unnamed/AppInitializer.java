/*
 * Holds static helpers only, so the private constructor blocks instances. getDeviceId reads a UUID
 * from a private preferences file and creates and saves one on its first call.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * App start-up hook and the per-install device id.
 */
public final class AppInitializer {

    private static final String PREFS_NAME = "app_initializer";
    private static final String KEY_DEVICE_ID = "device_id";

    private AppInitializer() {
    }

    /**
     * Called once from Application.onCreate; nothing needs setting up.
     */
    public static void init(Application application) {
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same for
     * one install.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background, so the next call in this process already reads this id.
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
