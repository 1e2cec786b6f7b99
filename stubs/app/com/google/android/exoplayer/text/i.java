// Stand-in for the video player library that can't be had here: the subtitle renderer.
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.ai;

import unnamed.UriSampleSource;

/**
 * Subtitle renderer slot. The stand-in plays no subtitle tracks of the media, so no cue reaches
 * the listener.
 */
public class i extends ai {

    public i(UriSampleSource source, h textRenderer, Looper textRendererLooper) {
        super(source);
    }
}
