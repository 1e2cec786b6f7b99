// Stand-in for the video player library that can't be had here: the subtitle listener.
package com.google.android.exoplayer.text;

import java.util.List;

/**
 * Receives the cues to show now.
 */
public interface h {

    void onCues(List<b> cues);
}
