/*
 * Multiple-choice question whose prompt is an audio clip. onUpdatePrompt loads the clip,
 * onUpdateQuestion shows or hides the question text, and onSetState starts playback (after a
 * countdown when showCountDown is set) or stops it. Controller events drive the replay button:
 * dimmed and disabled while playing, re-enabled with the waveform faded in when paused or
 * finished. The first finish also enables the answers. runOnResume carries work deferred across
 * onPause, either resuming audio that was playing or a countdown tick that fired while paused.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.AudioController;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import unnamed.AppLogger;

public class AudioQuestionFragment extends BaseQuestionsFragment implements AudioPlayEnableListener {

    /**
     * Milliseconds between countdown ticks.
     */
    private static final long COUNTDOWN_INTERVAL = 1000;
    /**
     * Number first shown by the countdown; playback starts when it reaches 0.
     */
    private static final int COUNTDOWN_STEPS = 3;

    // Views
    @InjectView(R.id.multichoice_audio_icon)
    View replayButton;

    @Optional
    @InjectView(R.id.multichoice_audio_waveform)
    View waveform;

    @InjectView(R.id.multichoice_audio_countdown)
    TextView countDown;

    protected AudioController audioController;

    private boolean showQuestionText;
    private boolean showCountDown;
    private boolean questionsEnabled;
    /**
     * Holds one deferred action that onResume runs once and then clears; a later assignment
     * replaces any earlier one.
     */
    Runnable runOnResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioController = new AudioController(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        audioController.release();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        audioController.setAudioEventListener(new AudioController.AudioEventListener() {

            @Override
            public void onStarted() {
                onAudioPlayStarted();
            }

            @Override
            public void onFinished() {
                onAudioPlayFinished();
            }

            @Override
            public void onPaused() {
                onAudioPlayPaused();
            }
        });
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays from the finished or paused state; in any other state the click pauses.
                if (audioController.isFinished() || audioController.isPaused()) {
                    audioController.playAudio();
                } else {
                    audioController.pauseAudio();
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Audio playing at pause time is paused and queued to resume in onResume.
        if (audioController.isPlaying()) {
            audioController.pauseAudio();
            runOnResume = new Runnable() {
                public void run() {
                    audioController.playAudio();
                }
            };
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (runOnResume != null) {
            runOnResume.run();
            runOnResume = null;
        }
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.multiquestion_audio_layout, parent, true);
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel prompt) {
        // Load audio to audioManager
        String path = getDownloadedFile(prompt.getAudioViewModel().getAudioPath()).getAbsolutePath();
        // On load failure the attempt is logged and the presenter notified, leaving the views
        // untouched; getDownloadedFile has already rejected a null or empty path.
        if (!audioController.loadAudioWithRetry(path)) {
            AppLogger.debug("Audio failed to load, path=%s", path);
            modulePresenter.onLoadAudioFailed();
        } else {
            // Reset to initial state
            replayButton.setVisibility(View.INVISIBLE);
            // The replay button stays hidden until onSetState starts playback.
            enableWaveForm(false);
        }
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel viewModel) {
        String questionText = viewModel.getMultipleSelectQuestion();
        // Null or empty text counts as no question text.
        showQuestionText = !TextUtils.isEmpty(questionText);
        if (showQuestionText) {
            showQuestionTextFull(Utils.getHtmlTextWithMarkups(questionText));
        } else {
            hideQuestionText();
        }
        // Reset so the first playback finish of this question enables the answers.
        questionsEnabled = false;
    }

    @Override
    protected void onSetState(int state) {
        // Only states 2 and 7 start the clip and only 6 stops it; every other state is ignored.
        switch (state) {
            case 2:
            case 7:
                if (showCountDown) {
                    startCountdown();
                } else {
                    // Without a countdown, the answers are enabled at the same moment playback
                    // starts.
                    enableQuestions();
                    replayButton.setVisibility(View.VISIBLE);
                    audioController.playAudio();
                }
                break;
            case 6:
                cancelAudio();
                break;
            default:
                break;
        }
    }

    private void cancelAudio() {
        audioController.stopAudio();
        enableWaveForm(false);
    }

    /* Utility methods */
    private void startCountdown() {
        // Shows "3" at once; each tick 1000 ms apart counts down to "2" at 1 s, "1" at 2 s, then
        // plays at 3 s. A tick that lands while paused is saved in runOnResume and runs at resume.
        // This path leaves enabling the answers to onAudioPlayFinished.
        countDown.postDelayed(new Runnable() {
            int count = COUNTDOWN_STEPS;
            {
                countDown.setText(Integer.toString(count));
                countDown.setVisibility(View.VISIBLE);
            }

            public void run() {
                if (isPaused()) {
                    runOnResume = this;
                } else {
                    count--;
                    if (count == 0) {
                        countDown.setVisibility(View.INVISIBLE);
                        replayButton.setVisibility(View.VISIBLE);
                        audioController.playAudio();
                    } else {
                        countDown.setText(Integer.toString(count));
                        countDown.postDelayed(this, COUNTDOWN_INTERVAL);
                    }
                }
            }
        }, COUNTDOWN_INTERVAL);
    }

    protected void enableQuestions() {
        if (showQuestionText) {
            // Shrinks the question text once the answers open, and only when text exists.
            showQuestionTextReduced();
        }
        questionsEnabled = true;
    }

    // Play button and wave form animation
    private void fadeInWaveForm() {
        // The waveform is optional in the layout, hence the null check.
        if (waveform != null) {
            waveform.setVisibility(View.VISIBLE);
            waveform.setAlpha(0f);
            waveform.animate().alpha(1f).setDuration(200).start();
        }
    }

    private void enableWaveForm(boolean play) {
        if (waveform != null) {
            waveform.setVisibility(play ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void enableReplay() {
        // Animates only on a real state change, so repeated pause or finish events don't restart
        // the fade.
        if (!replayButton.isEnabled()) {
            fadeInWaveForm();
            replayButton.animate().alpha(1f).setDuration(200).start();
            replayButton.setEnabled(true);
        }
    }

    protected void disableReplay() {
        // Same guard as enableReplay, for the change from enabled to disabled.
        if (replayButton.isEnabled()) {
            enableWaveForm(false);
            replayButton.animate().alpha(0.4f).setDuration(200).start();
            replayButton.setEnabled(false);
        }
    }

    /* Event handlers */

    protected void onAudioPlayStarted() {
        disableReplay();
    }

    protected void onAudioPlayPaused() {
        enableReplay();
    }

    protected void onAudioPlayFinished() {
        // The first finish opens the answers when no earlier path did; later finishes only
        // re-enable replay.
        if (!questionsEnabled) {
            enableQuestions();
        }
        enableReplay();
    }

    @Override
    public void onEnable(boolean enable) {
        // Lets another component switch the replay control directly, using the same guarded enable
        // and disable paths as playback events.
        if (enable) {
            enableReplay();
        } else {
            disableReplay();
        }
    }
}
