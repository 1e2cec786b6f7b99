// Stand-in for the video player library that can't be had here: the player listener.
package com.google.android.exoplayer;

/**
 * Player events, delivered on the thread that created the player.
 */
public interface j {

    /**
     * @param state 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended
     */
    void onPlayerStateChanged(boolean playWhenReady, int state);

    void onPlayWhenReadyCommitted();

    void onPlayerError(f error);
}
