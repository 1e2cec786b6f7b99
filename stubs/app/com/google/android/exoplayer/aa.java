// Stand-in for the video player library that can't be had here: the format of one track.
package com.google.android.exoplayer;

/**
 * Format of a track of a source.
 */
public class aa {

    /**
     * Width in pixels, or -1 when the track has no picture.
     */
    public final int h;

    /**
     * Height in pixels, or -1 when the track has no picture.
     */
    public final int i;

    public aa(int width, int height) {
        this.h = width;
        this.i = height;
    }
}
