package com.ef.efekta.tracklayer.sdks.omniture;

import android.content.Context;

import unnamed.OmnitureConfig;

/**
 * Every setting goes to static OmnitureConfig state, so it applies to the whole process and not to
 * one instance.
 */
public class TrackConfigImpl implements TrackConfig {
    @Override
    public void initialize(Context applicationContext) {
        OmnitureConfig.setContext(applicationContext);
    }

    @Override
    public void setIdentifier(String id) {
        OmnitureConfig.setUserIdentifier(id);
    }

    @Override
    public void setDebugMode(Boolean isDebug) {
        OmnitureConfig.setDebugLogging(isDebug);
    }

    @Override
    public void resume() {
        OmnitureConfig.resumeLifecycle();
    }

    @Override
    public void pause() {
        OmnitureConfig.pauseLifecycle();
    }
}
