package com.ef.efekta.tracklayer.sdks.omniture;

import android.content.Context;

import com.adobe.mobile.Config;

/**
 * Every setting goes to static com.adobe.mobile.Config state, so it applies to the whole process and not to
 * one instance.
 */
public class TrackConfigImpl implements TrackConfig {
    @Override
    public void initialize(Context applicationContext) {
        Config.setContext(applicationContext);
    }

    @Override
    public void setIdentifier(String id) {
        Config.setUserIdentifier(id);
    }

    @Override
    public void setDebugMode(Boolean isDebug) {
        Config.setDebugLogging(isDebug);
    }

    @Override
    public void resume() {
        Config.collectLifecycleData();
    }

    @Override
    public void pause() {
        Config.pauseCollectingLifecycleData();
    }
}
