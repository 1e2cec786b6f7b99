// Stand-in for the video player library that can't be had here (its classes are known only by
// their obfuscated names): the base of the renderers handed to the player.
package com.google.android.exoplayer;

import unnamed.UriSampleSource;

/**
 * A renderer of one kind of track. In this stand-in renderers only hold what the player needs;
 * the player {@link g} does the decoding and rendering through android.media.MediaPlayer.
 */
public abstract class ai {

    /**
     * The source whose media the renderer plays, or null for a renderer without media.
     */
    final UriSampleSource source;

    protected ai(UriSampleSource source) {
        this.source = source;
    }
}
