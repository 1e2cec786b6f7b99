// Stand-in for the video player library that can't be had here: the player factory.
package com.google.android.exoplayer;

/**
 * Creates players.
 */
public final class i {

    private i() {
    }

    /**
     * A player with the given number of renderer slots. The buffer durations are taken for the
     * signature only: MediaPlayer decides itself how much to load before it plays.
     */
    public static g a(int rendererCount, int minBufferMs, int minRebufferMs) {
        return new g(rendererCount);
    }
}
