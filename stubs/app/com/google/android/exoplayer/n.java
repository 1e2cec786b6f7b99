// Stand-in for the video player library that can't be had here: the audio renderer.
package com.google.android.exoplayer;

import android.os.Handler;

import unnamed.AudioCapabilities;
import unnamed.UriSampleSource;

/**
 * Audio renderer: marks that the source's sound is played. MediaPlayer plays the sound itself and
 * reports audio faults as player errors, so no audio event reaches the listener.
 */
public class n extends ai {

    /**
     * @param drmSessionManager    protected content is not supported here; always null
     * @param playClearWithoutKeys not used without protected content
     */
    public n(UriSampleSource source, Object drmSessionManager, boolean playClearWithoutKeys,
             Handler eventHandler, o eventListener, AudioCapabilities audioCapabilities) {
        // Audio capabilities are ignored here; the library uses them for encoded audio
        // passthrough.
        super(source);
    }
}
