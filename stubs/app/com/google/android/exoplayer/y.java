// Stand-in for the video player library that can't be had here: the video renderer.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import unnamed.UriSampleSource;

/**
 * Video renderer: holds the surface to draw on, the scaling mode and where video events go. The
 * player {@link g} draws the frames of the source onto the surface.
 */
public class y extends ai {

    final int videoScalingMode;
    final Handler eventHandler;
    final z eventListener;
    Surface surface;

    /**
     * The joining time and the dropped-frame threshold are taken for the signature only:
     * MediaPlayer neither joins streams nor reports dropped frames.
     */
    public y(Context context, UriSampleSource source, int videoScalingMode, long allowedJoiningTimeMs,
             Handler eventHandler, z eventListener, int maxDroppedFrameCountToNotify) {
        super(source);
        this.videoScalingMode = videoScalingMode;
        this.eventHandler = eventHandler;
        // Only size and first-frame events reach this listener here; the library also reports
        // decoder events.
        this.eventListener = eventListener;
    }
}
