// Stand-in for the video player library that can't be had here: the decoder set-up error.
package com.google.android.exoplayer;

/**
 * A decoder could not be set up. MediaPlayer reports such faults as player errors ({@link f}),
 * so the stand-in never raises this one.
 */
public class q extends Exception {
}
