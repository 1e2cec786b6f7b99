package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.AudioController;

/**
 * Audio component is the wrapper around the audio controller to encapuslate
 * the events happened during play, stop and pause
 */
public class AudioComponent {

    @InjectView(R.id.speakerImageView)
    ImageView instruction;

    @InjectView(R.id.waveform_left_part)
    View waveLeft;

    @InjectView(R.id.waveform_right_part)
    View waveRight;

    private LayoutInflater inflater;

    /**
     * Null until the first audio event or release, so the first click always plays.
     */
    AudioStates audioStates;

    private AudioController audioController;

    public AudioComponent(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        audioController = new AudioController(context);
    }

    /**
     * Inflate the audio component and add it to the parent view
     *
     * @param parentView
     *         This is the parent view where the audio component contained
     */
    public void createAudioView(ViewGroup parentView) {
        View audioView = inflater.inflate(R.layout.language_focus_audio_without_text_component, parentView,
                false);
        parentView.addView(audioView);
        // Injection has to follow inflation; the click handler and waveform views only exist after
        // this.
        ButterKnife.inject(this, audioView);
    }

    /**
     * Release the audio controller and its resources
     */
    public void release() {
        audioStates = AudioStates.AUDIO_STOPPED;
        // The listener is removed before release so no callback can touch the views during or
        // after teardown.
        audioController.setAudioEventListener(null);
        audioController.release();
    }

    /**
     * Pass the data source to the audio controller to load
     */
    public void setAudioSource(String uri) {
        // Each call installs a new listener, replacing the previous one.
        audioController.loadAudio(uri);
        audioController.setAudioEventListener(new AudioController.AudioEventListener() {
            @Override
            public void onStarted() {
                // The waveform is hidden while playing and shown again when paused or finished.
                setWaveFormVisible(false);
                audioStates = AudioStates.AUDIO_PLAYING;
            }

            @Override
            public void onFinished() {
                setWaveFormVisible(true);
                audioStates = AudioStates.AUDIO_STOPPED;
            }

            @Override
            public void onPaused() {
                setWaveFormVisible(true);
                audioStates = AudioStates.AUDIO_PAUSED;
            }
        });
    }

    /**
     * Pause the current audio track in the audio controller
     */
    public void pauseAudio() {
        // Pausing is only asked for when the last reported state is playing, to avoid pausing a
        // stopped or idle controller.
        if (audioStates == AudioStates.AUDIO_PLAYING) {
            audioController.pauseAudio();
        }
    }

    final void setWaveFormVisible(boolean isVisible) {
        waveLeft.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        waveRight.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.speakerImageView)
    void onPlayButtonClick(View view) {
        // The speaker image toggles between playing and pausing; the state changes only through
        // controller callbacks, not here.
        if (audioStates == AudioStates.AUDIO_PLAYING) {
            audioController.pauseAudio();
        } else {
            audioController.playAudio();
        }
    }

    /**
     * Defines 3 states of audio controller: STOPPED, PLAYING and PAUSED
     */
    enum AudioStates {
        AUDIO_STOPPED,
        AUDIO_PLAYING,
        AUDIO_PAUSED
    }

}
