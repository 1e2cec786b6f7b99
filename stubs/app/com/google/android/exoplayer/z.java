// Stand-in for the video player library that can't be had here: the video renderer listener.
package com.google.android.exoplayer;

import android.media.MediaCodec;
import android.view.Surface;

/**
 * Video renderer events.
 */
public interface z {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onDrawnToSurface(Surface surface);

    void onDroppedFrames(int count, long elapsed);

    void onDecoderInitializationError(q e);

    void onCryptoError(MediaCodec.CryptoException e);

    void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
}
