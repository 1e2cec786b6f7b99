/*
 * Wraps one MediaPlayer for playing a single file at a time. Each start is paired with an audio
 * focus request, and each pause, stop, completion and release gives focus back. Callers load a
 * file, optionally with retries, and then play. Loading resets the player and the started, paused
 * and finished flags. Two pause flags are kept apart: isPaused records a pause forced by the
 * activity lifecycle, and isManuallyPaused records a user pause. playAudio refuses to start while
 * either is set. Start, pause and finish are reported to an optional AudioEventListener.
 */
package com.ef.core.engage.ui.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

import unnamed.AppLogger;

public class AudioController implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener {

    public static final int DEFAULT_RETRY_TIMES = 3;
    /**
     * Wait between failed load attempts in loadAudioWithRetry; the sleep blocks the calling
     * thread.
     */
    public static final int DEFAULT_RETRY_INTERVAL = 200;//milliseconds

    private Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isStarted;
    /**
     * Set only by activityPauseAudio when it interrupts playback. Cleared by activityResumeAudio,
     * stopAudio, loadAudio, onCompletion and release.
     */
    private boolean isPaused;
    private boolean isFinished;
    /**
     * Cleared only by manuallyPlayAudio, so a user pause survives loads, stops and activity
     * resumes.
     */
    private boolean isManuallyPaused;
    private AudioEventListener audioEventListener;

    private AudioManager audioManager;

    public void setPosition(long pos) {
        // The long is narrowed to int, so positions beyond Integer.MAX_VALUE milliseconds wrap.
        mediaPlayer.seekTo((int)pos);
    }

    public AudioController(Context context)
    {
        super();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isPaused() {
        return isPaused || isManuallyPaused;
    }

    public boolean isPlaying()
    {
        return mediaPlayer.isPlaying();
    }

    public boolean isFinished()
    {
        return isFinished;
    }

    private void mediaPlayerStart() {
        mediaPlayer.start();
    }

    public void playAudio()
    {
        // Either pause flag blocks starting, so neither an activity resume nor a load can override
        // a user pause.
        if (isPaused || isManuallyPaused) {
            return;
        }
        AppLogger.debug("playAudio");
        // If focus is denied nothing starts, and the flags and listener are left untouched.
        if (!getAudioFocus()) {
            AppLogger.error("Failed to get audio focus");
        }
        else {
            mediaPlayerStart();
            isStarted = true;
            isFinished = false;

            if (audioEventListener != null) {
                audioEventListener.onStarted();
            }
        }
    }

    public void activityResumeAudio() {
        if (isPaused) {
            isPaused = false;
            playAudio();
        }
    }

    public void stopAudio()
    {
        AppLogger.debug("stopAudio");
        // After stop the player needs a new prepare, which loadAudio does, before it can play
        // again; the listener is not told.
        mediaPlayer.stop();
        isStarted = false;
        isPaused = false;
        releaseAudioFocus();
    }

    public void pauseAudio()
    {
        AppLogger.debug("pauseAudio");
        // Only a playing player is paused, so focus release and onPaused are skipped when it is
        // already paused or stopped.
        if (isPlaying()) {
            mediaPlayer.pause();
            releaseAudioFocus();
            if (audioEventListener != null) {
                audioEventListener.onPaused();
            }
        }
    }

    public void manuallyPauseAudio() {
        // A pause already recorded by the activity is not turned into a user pause.
        if (!isPaused) {
            isManuallyPaused = true;
        }
        pauseAudio();
    }

    public void manuallyPlayAudio() {
        isManuallyPaused = false;
        playAudio();
    }

    public void activityPauseAudio() {
        // The flag is set only if audio is playing, so a later activityResumeAudio restarts only
        // playback that this pause interrupted.
        if (isPlaying()) {
            isPaused = true;
        }
        pauseAudio();
    }

    public boolean loadAudio(String filepath)
    {
        AppLogger.debug("loadAudio filepath:" + filepath);
        isStarted = false;
        isPaused = false;
        isFinished = false;
        boolean result = false;
        // reset puts the player back in the idle state that setDataSource needs, whatever the
        // previous file left. prepare then blocks until the file is ready. Only IOException is
        // turned into false.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(filepath);
            mediaPlayer.prepare();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean loadAudioWithRetry(String filepath, int retryTimes)
    {
        boolean result = false;
        // A retryTimes of zero or less makes no attempt and returns false. With the defaults and a
        // file that exists but never loads, there are 3 attempts and 3 sleeps, about 600 ms.
        for (int i = 0; i < retryTimes; i++) {
            if (loadAudio(filepath)) {
                result = true;
                break;
            }
            AppLogger.warn("loadAudio failed for " + (i + 1) + " times!");

            // A missing file cannot load on retry, so the loop stops after the first failure.
            if (!new File(filepath).exists()) {
                AppLogger.warn("loadAudio, file doesn't exist!");
                break;
            }
            try {
                Thread.sleep(DEFAULT_RETRY_INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    public boolean loadAudioWithRetry(String filepath)
    {
        return loadAudioWithRetry(filepath, DEFAULT_RETRY_TIMES);
    }

    public void release() {
        releaseAudioFocus();
        // A released MediaPlayer cannot be reused, so this controller cannot play again
        // afterwards.
        mediaPlayer.release();
        isStarted = false;
        isPaused = false;
        audioEventListener = null;
    }

    public void setAudioEventListener(AudioEventListener audioEventListener) {
        this.audioEventListener = audioEventListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        isFinished = true;
        // isStarted stays true here; isFinished marks the end until the next play or load.
        isPaused = false;
        if (audioEventListener != null) {
            audioEventListener.onFinished();
        }
        releaseAudioFocus();
    }

    @Override
    public void onAudioFocusChange(int i) {
        // Focus changes are only logged; losing focus does not pause playback.
        AppLogger.info("onAudioFocusChange " + i);
    }

    private boolean getAudioFocus()
    {
        int audioFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? true : false;
    }

    private void releaseAudioFocus()
    {
        audioManager.abandonAudioFocus(this);
    }

    public interface AudioEventListener {
        void onStarted();
        void onFinished();
        void onPaused();
    }
}
