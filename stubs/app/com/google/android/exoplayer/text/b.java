// Stand-in for the video player library that can't be had here: a subtitle cue.
package com.google.android.exoplayer.text;

/**
 * A subtitle cue. The stand-in plays no subtitle tracks, so it creates none.
 */
public class b {
}
