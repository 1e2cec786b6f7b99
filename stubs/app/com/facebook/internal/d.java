// Stand-in for the sign-in/analytics SDK's attribution identifiers (not available here): the app
// only passes the object on, so it holds nothing.
package com.facebook.internal;

import android.content.Context;

/**
 * Attribution identifiers of a device.
 */
public final class d {

    private d() {
    }

    /**
     * The identifiers for the given context.
     */
    public static d a(Context context) {
        // Empty here; the SDK reads the device's advertising identifiers.
        return new d();
    }
}
