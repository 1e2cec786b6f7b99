/*
 * Tracking setup: context, user identifier, debug flag, and lifecycle collection pause and resume.
 */
package com.ef.efekta.tracklayer.sdks.omniture;

import android.content.Context;

public interface TrackConfig {
    void initialize(Context appContext);
    void setIdentifier(String id);
    void setDebugMode(Boolean isDebug);
    void resume();
    void pause();
}
