// Stand-in for the video player library that can't be had here: the player, built on
// android.media.MediaPlayer and a Surface.
package com.google.android.exoplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.UriSampleSource;

/**
 * Plays the media of the renderers' source with a MediaPlayer. States: 1 idle, 2 preparing,
 * 3 buffering, 4 ready, 5 ended. Listeners are called on the thread that created the player.
 * After stop or an error the player is idle and needs new renderers ({@link #a(ai[])}) to play
 * again.
 */
public final class g {

    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_READY = 4;
    private static final int STATE_ENDED = 5;

    /**
     * The message a video renderer takes: the surface to draw on.
     */
    private static final int MSG_SET_SURFACE = 1;

    private final Handler eventHandler;
    private final CopyOnWriteArraySet<j> listeners = new CopyOnWriteArraySet<j>();
    private final int[] selectedTracks;

    private ai[] renderers;
    private MediaPlayer mediaPlayer;
    private UriSampleSource source;
    private boolean prepared;
    private boolean seeking;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long pendingSeekMs = -1;

    g(int rendererCount) {
        Looper looper = Looper.myLooper();
        eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        selectedTracks = new int[rendererCount];
    }

    /**
     * Adds a listener.
     */
    public void a(j listener) {
        listeners.add(listener);
    }

    /**
     * Prepares the media of the first renderer that has a source; the renderer at slot k plays
     * the track selected for slot k (0 unless changed, -1 for none).
     */
    public void a(ai[] renderers) {
        releasePlayer();
        // Only the first renderer with a source is used here, and that one source yields all sound
        // and picture through a single MediaPlayer; the library prepares every renderer against
        // its own source.
        this.renderers = renderers.clone();
        for (ai renderer : this.renderers) {
            if (renderer != null && renderer.source != null) {
                source = renderer.source;
                break;
            }
        }
        setState(STATE_PREPARING);
        if (source == null) {
            postError(new f("No renderer has a source"));
            return;
        }

        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    onMediaPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    setState(STATE_ENDED);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mp == mediaPlayer && seeking) {
                    seeking = false;
                    enterReady();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    fail(new f("MediaPlayer error " + what + "/" + extra));
                }
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
                final y video = videoRenderer();
                if (mp == mediaPlayer && video != null && video.eventHandler != null && video.eventListener != null) {
                    video.eventHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rotation 0 and pixel ratio 1 are always reported here, whatever the
                            // media holds; the library passes the values it reads from the stream.
                            video.eventListener.onVideoSizeChanged(width, height, 0, 1f);
                        }
                    });
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mediaPlayer) {
                    return false;
                }
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        final y video = videoRenderer();
                        if (video != null && video.eventHandler != null && video.eventListener != null) {
                            final Surface drawnTo = video.surface;
                            video.eventHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    video.eventListener.onDrawnToSurface(drawnTo);
                                }
                            });
                        }
                        return true;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (playbackState == STATE_READY) {
                            setState(STATE_BUFFERING);
                        }
                        return true;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (playbackState == STATE_BUFFERING && !seeking) {
                            enterReady();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        try {
            source.prepare(player);
            applySelections();
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            postError(new f(e));
        }
    }

    /**
     * Selects the track a renderer slot plays; -1 turns the slot off (no picture, or no sound).
     */
    public void a(int rendererIndex, int trackIndex) {
        // Any index of 0 or more only switches the slot on here, so two tracks of one kind can't
        // be told apart; the library plays the track with that index among the renderer's tracks.
        selectedTracks[rendererIndex] = trackIndex;
        applySelections();
    }

    /**
     * The track selected for a renderer slot.
     */
    public int a(int rendererIndex) {
        return selectedTracks[rendererIndex];
    }

    /**
     * Plays when ready (true) or pauses (false).
     */
    public void a(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            if (prepared && playbackState == STATE_READY) {
                syncPlaying();
            }
            notifyStateChanged();
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (j listener : listeners) {
                        listener.onPlayWhenReadyCommitted();
                    }
                }
            });
        }
    }

    public boolean b() {
        return playWhenReady;
    }

    /**
     * The playback state (1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended).
     */
    public int a() {
        return playbackState;
    }

    /**
     * Seeks to a position in milliseconds; the player buffers until the seek is done. Before the
     * media is prepared the position is kept and applied once it is.
     */
    public void a(long positionMs) {
        if (prepared && mediaPlayer != null) {
            seeking = true;
            setState(STATE_BUFFERING);
            // The position is cast to int for MediaPlayer here, while the library seeks with the
            // full long value.
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    /**
     * Duration in milliseconds, or -1 while unknown.
     */
    public long e() {
        return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : -1;
    }

    /**
     * Position in milliseconds.
     */
    public long f() {
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingSeekMs >= 0 ? pendingSeekMs : 0;
    }

    /**
     * Stops playback and lets go of the media; the player becomes idle.
     */
    public void c() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    /**
     * Releases the player; no further events are delivered.
     */
    public void d() {
        releasePlayer();
        eventHandler.removeCallbacksAndMessages(null);
        playbackState = STATE_IDLE;
    }

    /**
     * Sends a message to a renderer.
     */
    public void a(ai renderer, int messageType, Object message) {
        deliver(renderer, messageType, message);
    }

    /**
     * Sends a message to a renderer and returns once it has been handled.
     */
    public void b(ai renderer, int messageType, Object message) {
        // MediaPlayer takes the surface synchronously, so handing it over already blocks.
        deliver(renderer, messageType, message);
    }

    private void deliver(ai renderer, int messageType, Object message) {
        // Only the surface message to a video renderer has any effect here, and every other
        // message is dropped; the library hands each message to its renderer, which acts on the
        // types it knows.
        if (renderer instanceof y && messageType == MSG_SET_SURFACE) {
            ((y) renderer).surface = (Surface) message;
            if (renderer == videoRenderer()) {
                applySelections();
            }
        }
    }

    private void onMediaPrepared() {
        prepared = true;
        source.onPrepared(mediaPlayer);
        y video = videoRenderer();
        if (video != null) {
            try {
                mediaPlayer.setVideoScalingMode(video.videoScalingMode);
            } catch (RuntimeException e) {
                // a mode the player does not take leaves its default scaling
            }
        }
        if (pendingSeekMs > 0) {
            seeking = true;
            setState(STATE_BUFFERING);
            mediaPlayer.seekTo((int) pendingSeekMs);
        } else {
            enterReady();
        }
        pendingSeekMs = -1;
    }

    private void enterReady() {
        syncPlaying();
        setState(STATE_READY);
    }

    /**
     * Starts or pauses the MediaPlayer so that it plays exactly when playWhenReady is set.
     */
    private void syncPlaying() {
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Applies the track selections: the video slot's surface (or none) and the sound on or off.
     */
    private void applySelections() {
        if (mediaPlayer == null || renderers == null) {
            return;
        }
        Surface surface = null;
        boolean sound = false;
        for (int k = 0; k < renderers.length && k < selectedTracks.length; k++) {
            boolean on = selectedTracks[k] >= 0;
            if (renderers[k] instanceof y && on) {
                surface = ((y) renderers[k]).surface;
            } else if (renderers[k] instanceof n && on) {
                sound = true;
            }
        }
        mediaPlayer.setSurface(surface);
        float volume = sound ? 1f : 0f;
        mediaPlayer.setVolume(volume, volume);
    }

    private y videoRenderer() {
        if (renderers != null) {
            for (ai renderer : renderers) {
                if (renderer instanceof y) {
                    return (y) renderer;
                }
            }
        }
        return null;
    }

    private void fail(f error) {
        releasePlayer();
        for (j listener : listeners) {
            listener.onPlayerError(error);
        }
        setState(STATE_IDLE);
    }

    private void postError(final f error) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                fail(error);
            }
        });
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        for (j listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        renderers = null;
        source = null;
        prepared = false;
        seeking = false;
    }
}
