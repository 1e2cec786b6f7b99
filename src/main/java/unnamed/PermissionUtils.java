package unnamed;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks. Both return PackageManager.PERMISSION_GRANTED or
 * PERMISSION_DENIED; before Android 6 an install-time permission is always granted.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static int checkSelfPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }

    public static int checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }
}
