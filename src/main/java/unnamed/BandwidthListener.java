/*
 * The constructor keeps neither argument and the class holds no state, so instances can be created
 * and discarded freely.
 */
package unnamed;

import android.os.Handler;

/**
 * Bandwidth meter of the video player. The player here loads media through MediaPlayer, which
 * reports no transfer sizes, so no bandwidth sample is ever measured or reported.
 */
public class BandwidthListener {

    /**
     * Receives bandwidth samples.
     */
    public interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }

    public BandwidthListener(Handler eventHandler, EventListener eventListener) {
    }
}
