// Stand-in for the video player library that can't be had here: the playback error.
package com.google.android.exoplayer;

/**
 * An error that stopped playback.
 */
public class f extends Exception {

    public f(String message) {
        super(message);
    }

    public f(Throwable cause) {
        super(cause);
    }
}
