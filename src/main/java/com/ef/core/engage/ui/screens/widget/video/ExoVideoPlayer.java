/*
 * Builds a player with four renderers fed from one URI sample source and turns its callbacks into
 * three listener events: prepared, completion and error. Callers add listeners, optionally set a
 * surface, call prepare, then start, pause, seek or query; release returns the building state to
 * idle. State reports are deduplicated, and on state 4 the video track size is read before
 * onPrepared fires. Backgrounding saves the video track index, sets it to -1 and clears the
 * surface, restoring the index on return.
 */
package com.ef.core.engage.ui.screens.widget.video;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.aa;
import com.google.android.exoplayer.ai;
import com.google.android.exoplayer.e;
import com.google.android.exoplayer.f;
import com.google.android.exoplayer.g;
import com.google.android.exoplayer.i;
import com.google.android.exoplayer.j;
import com.google.android.exoplayer.n;
import com.google.android.exoplayer.o;
import com.google.android.exoplayer.q;
import com.google.android.exoplayer.text.b;
import com.google.android.exoplayer.text.h;
import com.google.android.exoplayer.y;
import com.google.android.exoplayer.z;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AudioCapabilities;
import unnamed.AudioTrackInitException;
import unnamed.AudioTrackWriteException;
import unnamed.BandwidthListener;
import unnamed.BufferAllocator;
import unnamed.DefaultDataSource;
import unnamed.UriSampleSource;

/**
 * A wrapper around an ExoPlayer instance that provides a higher level interface.
 */
// suppress deprecation warning for Handler() constructor
@SuppressWarnings("deprecation")
public class ExoVideoPlayer implements j, o, h, z {

    /**
     * Inside prepare the state moves from IDLE to BUILDING to BUILT, and release sets it back to
     * IDLE; because prepare is synchronous, BUILDING persists only if a constructor call there
     * throws.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    public static final int MIN_BUFFER_MS = 1000;
    public static final int MIN_REBUFFER_MS = 5000;


    public static interface Listener {
        void onCompletion(ExoVideoPlayer player);

        void onPrepared(ExoVideoPlayer player);

        void onError(ExoVideoPlayer player, int what, int extra);
    }

    /**
     * The index constants match slots in the renderer array built in prepare, so TYPE_VIDEO
     * addresses the first slot in track calls.
     */
    public static final int RENDERER_COUNT = 4;
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_METADATA = 3;

    /**
     * The source buffer budget is 256 segments of 64 KiB, i.e. 16,777,216 bytes passed to
     * UriSampleSource.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private Surface surface;
    /**
     * Copy-on-write makes each notification loop iterate a snapshot, so a listener added during a
     * callback does not disturb it.
     */
    private final CopyOnWriteArrayList<Listener> listeners;
    private final g player;
    private final Handler mainHandler;

    private int rendererBuildingState;
    private boolean lastReportedPlayWhenReady;

    private int lastReportedPlaybackState;
    private boolean backgrounded;
    private int videoTrackToRestore;

    private UriSampleSource sampleSource;
    private ai videoRenderer;

    private int videoWidth;
    private int videoHeight;

    public ExoVideoPlayer() {
        listeners = new CopyOnWriteArrayList<Listener>();
        player = i.a(RENDERER_COUNT, MIN_BUFFER_MS, MIN_REBUFFER_MS);
        player.a(this);
        player.a(TYPE_TEXT, -1);
        // new Handler() binds to the calling thread's Looper, so construction needs a thread with
        // one; prepare hands this handler to the renderers and bandwidth listener.
        mainHandler = new Handler();
        // This starting value is what onPlayerStateChanged compares against, so a first report
        // with another state, or with playWhenReady true, is handled.
        lastReportedPlaybackState = 1;
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        pushSurface(false);
    }

    public void prepare(Context context, String userAgent, Uri uri) {
        // A second prepare after a finished build calls player.c() first, then replaces every
        // renderer and the sample source.
        if (rendererBuildingState == RENDERER_BUILDING_STATE_BUILT) {
            player.c();
        }
        // Build the video and audio renderers.

        videoRenderer = null;
        sampleSource = null;

        rendererBuildingState = RENDERER_BUILDING_STATE_BUILDING;
        BandwidthListener bandwidthListener = new BandwidthListener(mainHandler, null);
        DefaultDataSource dataSource = new DefaultDataSource(context, bandwidthListener, userAgent);
        sampleSource = new UriSampleSource(uri, dataSource, new BufferAllocator(65536),
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE);
        videoRenderer = new y(context, sampleSource, 1, 5000L,
                mainHandler, this, 50);
        n audioRenderer = new n(sampleSource, null, true,
                mainHandler, this, AudioCapabilities.getCapabilities(context));
        com.google.android.exoplayer.text.i textRenderer =
                new com.google.android.exoplayer.text.i(sampleSource, this, mainHandler.getLooper());
        // Array order fixes the index constants: video 0, audio 1, text 2, metadata 3, four
        // entries to match RENDERER_COUNT.
        ai[] renderers = {videoRenderer, audioRenderer, textRenderer, new e()};
        player.a(renderers);
        // A surface set before prepare was held back by pushSurface's null check, so it reaches
        // the new video renderer here.
        pushSurface(false);
        rendererBuildingState = RENDERER_BUILDING_STATE_BUILT;
    }

    public void release() {
        rendererBuildingState = RENDERER_BUILDING_STATE_IDLE;
        player.d();
    }

    public void start() {
        player.a(true);
    }

    public void pause() {
        player.a(false);
    }

    public void setBackgrounded(boolean backgrounded) {
        if (this.backgrounded != backgrounded) {
            this.backgrounded = backgrounded;
            if (backgrounded) {
                videoTrackToRestore = player.a(TYPE_VIDEO);
                player.a(TYPE_VIDEO, -1);
                // On foregrounding, only the track index is restored; surface stays null, so
                // setSurface must be called again for video to appear.
                blockingClearSurface();
            } else {
                player.a(TYPE_VIDEO, videoTrackToRestore);
            }
        }
    }

    public boolean isIdle() {
        return rendererBuildingState == RENDERER_BUILDING_STATE_IDLE;
    }

    public void stopPlayback() {
        player.c();
    }

    public void seekTo(long positionMs) {
        player.a(positionMs);
    }

    public boolean isPlaying() {
        // isPlaying and isPaused differ only in player.b(); both require state 4, so both are
        // false in every other state, including 5.
        return player.b()
                && player.a() == 4;
    }

    public boolean isPaused() {
        return !player.b()
                && player.a() == 4;
    }

    public boolean isEnded() {
        return player.a() == 5;
    }

    public int getPlaybackState() {
        return player.a();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getDuration() {
        return player.e();
    }

    public long getCurrentPosition() {
        return player.f();
    }

    // j implementation

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // Repeated reports of the same pair are ignored, e.g. two (true, 4) calls fire onPrepared
        // once; a change of playWhenReady alone while in state 4 re-reads the size and fires
        // onPrepared again.
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != state) {
            switch (state) {
                case 5:
                    notifyListenersOnCompletion();
                    break;
                case 4:
                    // Width and height are also overwritten by onVideoSizeChanged, so the getters
                    // return whichever value arrived last.
                    aa trackInfo = sampleSource.getTrackInfo(ExoVideoPlayer.TYPE_VIDEO);
                    videoWidth = trackInfo.h;
                    videoHeight = trackInfo.i;
                    notifyListenersOnPrepared();
                    break;
                default:
                    break;
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = state;
        }
    }

    @Override
    public void onPlayerError(f e) {
        // Error details are not passed on; listeners always receive what 0 and extra 0.
        notifyListenersOnError(0, 0);
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    // o/z implementation

    @Override
    public void onAudioTrackInitializationError(AudioTrackInitException e) {
    }

    @Override
    public void onAudioTrackWriteError(AudioTrackWriteException e) {
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public void onDrawnToSurface(Surface s) {
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
    }

    @Override
    public void onDecoderInitializationError(q e) {
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        throw new UnsupportedOperationException("onCryptoError");
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDuration) {

    }

    @Override
    public void onCues(List<b> cues) {

    }

    private void blockingClearSurface() {
        // The field is nulled first so pushSurface sends a null surface through the call selected
        // by the true flag.
        surface = null;
        pushSurface(true);
    }

    private void pushSurface(boolean blockForSurfacePush) {
        if (videoRenderer == null) {
            return;
        }

        if (blockForSurfacePush) {
            player.b(videoRenderer, 1, surface);
        } else {
            player.a(videoRenderer, 1, surface);
        }
    }

    private void notifyListenersOnPrepared() {
        for (Listener listener : listeners) {
            listener.onPrepared(this);
        }
    }

    private void notifyListenersOnCompletion() {
        for (Listener listener : listeners) {
            listener.onCompletion(this);
        }
    }

    private void notifyListenersOnError(int what, int extra) {
        for (Listener listener : listeners) {
            listener.onError(this, what, extra);
        }
    }

}
