// Stand-in for the sign-in/analytics SDK's attribution identifiers (not available here): it only
// keeps the context it was made for.
package com.facebook.internal;

import android.content.Context;

/**
 * Attribution identifiers of a device.
 */
public final class d {

    private final Context context;

    private d(Context context) {
        this.context = context;
    }

    /**
     * The identifiers for the given context; this only keeps the context.
     */
    public static d a(Context context) {
        return new d(context);
    }
}
