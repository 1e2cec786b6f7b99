// Stand-in for the video player library that can't be had here: the audio renderer listener.
package com.google.android.exoplayer;

import android.media.MediaCodec;

import unnamed.AudioTrackInitException;
import unnamed.AudioTrackWriteException;

/**
 * Audio renderer events.
 */
public interface o {

    void onAudioTrackInitializationError(AudioTrackInitException e);

    void onAudioTrackWriteError(AudioTrackWriteException e);

    void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onDecoderInitializationError(q e);

    void onCryptoError(MediaCodec.CryptoException e);

    void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
}
