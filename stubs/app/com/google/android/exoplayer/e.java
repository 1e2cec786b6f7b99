// Stand-in for the video player library that can't be had here: the renderer that fills an unused
// renderer slot.
package com.google.android.exoplayer;

/**
 * A renderer without a source; it renders nothing.
 */
public class e extends ai {

    public e() {
        super(null);
    }
}
