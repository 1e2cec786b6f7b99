/*
 * Compound view that inflates an audio player layout and drives an AudioController, switching
 * between a start overlay, a play/pause icon, a paused indicator, an optional waveform and a
 * replay button. Controller events are posted onto the view's thread before the views change.
 * onPause stores a resume action only when audio was playing, and onResume runs it once.
 * setContent loads the file and onDispose releases the controller.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.AudioController;
import com.ef.core.engage.ui.viewmodels.AudioViewModel;

import java.io.File;

import unnamed.AppLogger;

public class AudioViewComponent extends LinearLayout implements MediaView<AudioViewModel> {
    @InjectView(R.id.multichoice_audio_waveform) 
    @Optional
    View waveform;
    @InjectView(R.id.multichoice_audio_icon)
    View audioIcon;
    @InjectView(R.id.multiquestion_long_audio_replaybutton)
    View replayButton;
    @InjectView(R.id.audio_paused_layout)
    LinearLayout audioPausedLayout;
    @InjectView(R.id.audio_initial)
    ImageView audioInitial;

    AudioController audioController;
    protected boolean isPaused;
    /**
     * Set only when onPause stopped active playback; onResume runs it once and then clears it.
     */
    private Runnable runOnResume;
    private File file;

    public AudioViewComponent(Context context) {
        this(context, null);
    }

    public AudioViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setOrientation(LinearLayout.VERTICAL);
        
        LayoutInflater.from(context).inflate(R.layout.multiquestion_long_audio_layout, this);
        // Must follow the inflate call, since the injected views exist only once the layout is in
        // this view.
        ButterKnife.inject(this);

        audioController = new AudioController(getContext());
        audioController.setAudioEventListener(new AudioController.AudioEventListener() {
            @Override
            public void onStarted() {
                // post runs the view changes on the view's thread, whatever thread the controller
                // calls back on.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setReplayVisibility(false);
                        setDecoratedViewVisibility();
                        onStartPlaying();
                    }
                });
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onFinished() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setReplayVisibility(true);
                        setDecoratedViewVisibility();
                        onCompletePlaying();
                    }
                });
            }
        });
        // Starting state: play/pause icon shown, replay hidden and the start overlay visible until
        // tapped.
        setReplayVisibility(false);
        audioInitial.setVisibility(VISIBLE);
    }

    /**
     * The replay button and the play/pause icon take turns; INVISIBLE keeps their space so the
     * layout does not jump.
     */
    public void setReplayVisibility(boolean isVisible) {
        replayButton.setVisibility(isVisible ? VISIBLE : INVISIBLE);
        audioIcon.setVisibility(isVisible ? INVISIBLE : VISIBLE);
    }

    /**
     * Shows the waveform only while playing and the paused indicator only while paused; in any
     * other state both are hidden.
     */
    final void setDecoratedViewVisibility() {
        if (audioController.isPlaying()) {
            if (waveform != null) {
                waveform.setVisibility(VISIBLE);
            }
            audioPausedLayout.setVisibility(INVISIBLE);
        } else if (audioController.isPaused()) {
            audioPausedLayout.setVisibility(VISIBLE);
            if (waveform != null) {
                waveform.setVisibility(INVISIBLE);
            }
        } else {
            if (waveform != null) {
                waveform.setVisibility(INVISIBLE);
            }
            audioPausedLayout.setVisibility(INVISIBLE);
        }
        
    }
    
    @Override
    public void setContent(AudioViewModel content) {
        // The replay label is a child of the replay button, so it is found inside it.
        TextView replayButtonText = (TextView) replayButton.findViewById(R.id.replay_text);
        replayButtonText.setText(content.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REPLAY));
        
        file = content.getAudioFile();
        // A failed load is only logged; the component stays on screen with nothing loaded.
        if(!audioController.loadAudioWithRetry(file.getAbsolutePath())) {
            AppLogger.d("Audio failed to load, path=%s", file.getAbsolutePath());
        }
    }
    
    @Override
    public void onPause() {
        // Only playback that was running is paused and resumed later; a track the user had paused
        // stays paused after onResume.
        if (audioController.isPlaying()) {
            audioController.pauseAudio();
            runOnResume = new Runnable() {
                @Override
                public void run() {
                    audioController.playAudio();
                }
            };
            setDecoratedViewVisibility();
        }
    }

    @Override
    public void onResume() {
        if (runOnResume != null) {
            runOnResume.run();
            runOnResume = null;
            setDecoratedViewVisibility();
        }
    }

    @Override
    public void onStartPlaying() {

    }

    @Override
    public void onCompletePlaying() {

    }

    @Override
    public void onDispose() {
        // The listener is cleared before release so no more started or finished events post view
        // updates.
        audioController.setAudioEventListener(null);
        audioController.release();
    }

    @OnClick (R.id.multiquestion_long_audio_replaybutton)
    void onReplayButtonClicked() {
        setReplayVisibility(false);
        // Rewinds to the start before playing again.
        audioController.setPosition(0);
        audioController.manuallyPlayAudio();
        isPaused = false;
    }

    @OnClick (R.id.multichoice_audio_icon)
    void onClickAudio() {
        if (audioController.isPlaying()) {
            audioController.manuallyPauseAudio();
            if(waveform != null) {
                waveform.setVisibility(View.INVISIBLE);
            }
            audioPausedLayout.setVisibility(View.VISIBLE);
        } else {
            audioController.manuallyPlayAudio();
            audioPausedLayout.setVisibility(View.INVISIBLE);
            if(waveform != null) {
                waveform.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick (R.id.audio_initial)
    void onStartAudio() {
        // GONE takes the start overlay out of the layout for good; playback starts only if the
        // controller is not already playing.
        audioInitial.setVisibility(View.GONE);
        if (!audioController.isPlaying() ) {
            audioController.manuallyPlayAudio();
            if(waveform != null) {
                waveform.setVisibility(View.VISIBLE);
            }
            audioPausedLayout.setVisibility(View.INVISIBLE);
            replayButton.setVisibility(View.INVISIBLE);
        }
    }
}
