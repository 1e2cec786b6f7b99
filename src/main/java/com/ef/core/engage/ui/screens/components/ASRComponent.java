/*
 * Runs a speech-recognition question on screen: it inflates the layout, shows the question text,
 * records while the record button is held, and checks the recognized phrase against the expected
 * words. Callers set the question, options and expected words first, then call updateQuestion to
 * build the view; registerAudioPlayEnableListener must come before updateQuestion, because that
 * method calls the listener without a null check. The inner RecorderStateManager holds the
 * recording and recognition-enabled flags that gate onResult and the record button's enabled
 * state. Error text and microphone levels from the recognizer are posted through a Handler, which
 * shows a toast or moves the volume meter. Playback of the recording reports its end back through
 * AudioController's event listener.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.AudioPlayEnableListener;
import com.ef.core.engage.ui.screens.fragment.QuestionFinishListener;
import com.ef.core.engage.ui.screens.fragment.QuestionInterface;
import com.ef.core.engage.ui.screens.fragment.RecordedAudioPlayListener;
import com.ef.core.engage.ui.screens.widget.MicrophoneVolumeView;
import com.ef.core.engage.ui.screens.widget.SpeechBubbleTextView;
import com.ef.core.engage.ui.utils.ASRRecognizer;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.AudioController;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.collect.Lists;

import java.util.List;

import unnamed.ItemFormatter;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

public class ASRComponent extends ASRRecognizer implements QuestionInterface, AudioController.AudioEventListener {
    /**
     * These tags go in Message.arg1 so that the handler can tell error text apart from a volume
     * level.
     */
    private static final int ERROR_MESSAGE = 1000;
    private static final int MIC_VOLUME = 1001;
    public static final int MAX_RETRY_NUM = 3;
    private BaseViewModel baseViewModel;
    private Button skipButton;
    private String questionText;
    private String localizedQuestionText;
    Context context;
    private TextView questionEnglish;
    private TextView questionLocalized;
    private TextView questionEnglishReduced;
    private TextView questionLocalizedReduced;
    private String asrResult = "";
    private String asrWords;
    private boolean isBilingual = false;
    /**
     * Set once the tutorial bubble has been shown, so showRecorderButton displays it only the
     * first time.
     */
    protected boolean shownTutorial = false;
    /**
     * Within this class it changes only through increaseRetryNum and resetCurrentRetryNum, and
     * getCurrentRetryNum exposes it.
     */
    protected int currentRetryNum = 0;
    View soundWave;
    protected RecorderStateManager recorderStateManager;
    private Button recorder;
    Button replayRecorder;
    private List<String> options;
    QuestionFinishListener questionFinishListener;

    AudioPlayEnableListener audioPlayEnableListener;
    /**
     * Absolute path of the recorded audio file
     */
    private String recordedFilePath;
    private SpeechBubbleTextView tutorialText;
    private AudioController audioController;
    private RecordedAudioPlayListener recordedAudioPlayListener;


    @Override
    public void onStarted() {
        // does nothing

    }

    /**
     * This fires when playback of the recorded audio ends, because playRecorderSound registers
     * this object with the AudioController; it passes the event on to the recorded-audio listener.
     */
    @Override
    public void onFinished() {
        onPlayRecorderSoundComplete();
    }

    @Override
    public void onPaused() {
        // does nothing

    }

    /**
     * Constructor of the class
     *
     * @param isBilingual true when localized language is supported
     * @param context     UI context
     */
    public ASRComponent(boolean isBilingual, Context context) {
        super();
        this.context = context;
        this.isBilingual = isBilingual;
        // Each component gets its own BaseViewModel, which is used here only to look up translated
        // blurbs.
        this.baseViewModel = new BaseViewModel();
        this.audioController = new AudioController(this.context);
    }

    public void increaseRetryNum() {
        currentRetryNum++;
    }

    public int getCurrentRetryNum() {
        return currentRetryNum;
    }

    public void resetCurrentRetryNum() {
        currentRetryNum = 0;
    }

    public void registerQuestionFinishListener(QuestionFinishListener l) {
        // A null listener throws IllegalArgumentException, so this method only ever replaces the
        // field with a real listener.
        checkArgument(l != null);
        questionFinishListener = l;
    }

    public void registerAudioPlayEnableListener(AudioPlayEnableListener listener) {
        checkArgument(listener != null);
        audioPlayEnableListener = listener;
    }

    /**
     * Inflates the layout without attaching it, binds every view field, fills in whichever
     * question texts are non-empty, and wires the record, skip and replay controls. The view
     * fields stay null until this runs, so the show, hide and switch methods depend on it having
     * run.
     */
    private View createOptionView(LayoutInflater inflater, int layoutResourceId, RelativeLayout container) {
        View view = inflater.inflate(layoutResourceId, container, false);
        questionEnglish = (TextView) view.findViewById(R.id.language_comparison_question_text);
        questionLocalized = (TextView) view.findViewById(R.id.language_comparison_localized_question_text);
        questionEnglishReduced = (TextView) view.findViewById(R.id.language_comparison_question_text_reduced);
        questionLocalizedReduced = (TextView) view.findViewById(R.id.language_comparison_localized_question_text_reduced);

        recorder = (Button) view.findViewById(R.id.recorder_button);
        soundWave = (View) view.findViewById(R.id.sound_waveform);
        replayRecorder = (Button) view.findViewById(R.id.play_recorder);
        skipButton = (Button) view.findViewById(R.id.skip_button);
        // findViewById returns null when the layout has no such view, which is why the volume
        // meter is null-checked wherever it is used.
        micVolumeView = (MicrophoneVolumeView) view.findViewById(R.id.microphone_volume);
        tutorialText = (SpeechBubbleTextView) view.findViewById(R.id.tutorial_text);
        skipButton.setText(getStaticTranslate(ApplicationBlurbs.BLURB_SKIP));
        if (questionText != null && !questionText.isEmpty()) {
            questionEnglish.setText(questionText);
            questionEnglishReduced.setText(questionText);
        }
        if (localizedQuestionText != null && !localizedQuestionText.isEmpty()) {
            questionLocalized.setText(localizedQuestionText);
            questionLocalizedReduced.setText(localizedQuestionText);
        }

        // A press starts recording and a release or cancel stops it; returning false leaves the
        // event unconsumed, so the button still gets its normal touch handling.
        recorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    onRecordButtonDown();
                    recorderStateManager.setRecording(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // onRecordButtonUp runs while the recording flag is still true, which lets it
                    // disable the button; swapping these two lines would skip that step.
                    onRecordButtonUp();
                    recorderStateManager.setRecording(false);
                }
                return false;
            }
        });
        // A skip hides the wave and replay controls, disables recording and the skip button
        // itself, and then reports the skip to both listeners.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundWave.setVisibility(View.INVISIBLE);
                replayRecorder.setVisibility(View.INVISIBLE);
                recorderStateManager.setRecordEnable(false);
                showSkipButton(false);
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionSkip();
                }
                if (audioPlayEnableListener != null) {
                    audioPlayEnableListener.onEnable(false);
                }
            }
        });
        replayRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRecorderSound();
            }
        });
        return view;
    }

    /**
     * Play the sound that user has recorded.
     */
    protected void playRecorderSound() {
        // Throws IllegalArgumentException until onResult has stored a recording path.
        checkArgument(recordedFilePath != null && !recordedFilePath.isEmpty());
        onPlayRecorderSound();
        audioController.loadAudio(recordedFilePath);
        audioController.playAudio();
        // Registering this object makes onFinished fire when playback ends, which in turn notifies
        // the recorded-audio listener.
        audioController.setAudioEventListener(this);
    }

    /**
     * This method is called when the sound that user recorded starts to play.
     */
    protected void onPlayRecorderSound() {
        // Turning recognition off also disables the record button and clears the recording flag,
        // so onResult ignores any result while the recording plays back.
        recorderStateManager.setAsrEnable(false);
        replayRecorder.setVisibility(View.INVISIBLE);
        if (audioPlayEnableListener != null) {
            audioPlayEnableListener.onEnable(false);
        }
        showSkipButton(false);
    }

    /**
     * when recorder button is pressed, start recording user's voice.
     */
    private void onRecordButtonDown() {
        startRecording();
        if (micVolumeView != null) {
            micVolumeView.setVisibility(View.VISIBLE);
        }
        // The hold-to-record hint is hidden on the first press and stays hidden, since
        // showRecorderButton shows it only once.
        if (tutorialText.getVisibility() == View.VISIBLE) {
            tutorialText.setVisibility(View.INVISIBLE);
        }

        if (audioPlayEnableListener != null) {
            audioPlayEnableListener.onEnable(false);
        }
        replayRecorder.setVisibility(View.INVISIBLE);
        soundWave.setVisibility(View.INVISIBLE);
        showSkipButton(false);
        Log.d("Recorder>>>", "Recorder Down");
    }

    private void onRecordButtonUp() {
        stopRecording();
        if (micVolumeView != null) {
            micVolumeView.setVisibility(View.INVISIBLE);
            // The meter is reset to zero so that it does not show a stale level the next time it
            // appears.
            micVolumeView.setProportion(0);
        }
        // Only a press tracked as recording disables the button, so the user cannot record again
        // until onNextChoice or setAsrEnable enables it.
        if (recorderStateManager.isRecording()) {
            recorderStateManager.setRecordEnable(false);
        }
        Log.d("Recorder>>>", "Recorder Up");
    }

    /**
     * Show or hide the replay button on UI.
     *
     * @param isVisible true to show the button
     */
    public void showReplayRecorder(boolean isVisible) {
        replayRecorder.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * show the skip button on UI.
     *
     * @param is_visible true to show the button
     */
    public void showSkipButton(boolean is_visible) {
        if (!is_visible) {
            skipButton.setVisibility(View.INVISIBLE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Get the translation of the text.
     *
     * @param name Name of the text
     * @return translated text
     */
    protected String getStaticTranslate(ApplicationBlurbs name) {
        checkNotNull(name);
        return baseViewModel.getStaticBlurbTranslation(name);
    }

    /**
     * Create the view
     *
     * @param inflater   View inflater
     * @param container  Relative layout object
     */
    public void updateQuestion(LayoutInflater inflater, RelativeLayout container) {
        // Uses the default recorder-and-play layout.
        updateQuestion(inflater, R.layout.asr_recorder_play_layout, container);
    }

    /**
     * Create the view
     *
     * @param inflater           View inflater
     * @param layoutId           resource id of layout
     * @param container          Relative layout object
     */
    public void updateQuestion(LayoutInflater inflater, int layoutId, RelativeLayout container) {
        // The state manager is rebuilt around the newly bound record button, with recording and
        // recognition both off; the listener call below has no null check, so a listener must
        // already be registered.
        View view = createOptionView(inflater, layoutId, container);
        recorderStateManager = new RecorderStateManager(recorder);
        audioPlayEnableListener.onEnable(false);
        tutorialText.setText(getStaticTranslate(ApplicationBlurbs.BLURB_HOLD_TO_RECORD));
        container.addView(view);
    }

    public void setOptions(List<String> options) {
        this.options = options;
        // Lists.transform gives a lazy view, so each option is formatted by ItemFormatter for the
        // grammar, while the raw list is kept for matching in onResult.
        setGrammar(Lists.transform(options, new ItemFormatter()));
    }

    /**
     * Restores the controls once playback has finished.
     */
    public void onFinishPlayBack() {
        // setAsrEnable(true) also enables the record button, so recognition and recording both
        // come back here.
        recorderStateManager.setAsrEnable(true);
        replayRecorder.setVisibility(View.VISIBLE);
        if (audioPlayEnableListener != null) {
            audioPlayEnableListener.onEnable(true);
        }
        showSkipButton(true);
    }

    /**
     * Before updateQuestion has run there is no state manager, so calls made at that point are
     * ignored.
     */
    public void setAsrEnable(boolean is_enable) {
        if (recorderStateManager != null) {
            recorderStateManager.setAsrEnable(is_enable);
        }
    }

    /**
     * true shows the full text views and hides the reduced ones, and false does the reverse; the
     * localized views change only for a bilingual component.
     */
    public void switchQuestionTextForm(boolean full) {
        if (full) {
            showQuestionTextFull(questionText);
            hideQuestionTextReduced();
            if (isBilingual) {
                showLocalizedQuestionTextFull(localizedQuestionText);
                hideLocalizedQuestionTextReduced();
            }
        } else {
            hideQuestionText();
            showQuestionTextReduced(questionText);
            if (isBilingual) {
                hideLocalizedQuestionText();
                showLocalizedQuestionTextReduced(localizedQuestionText);
            }
        }
    }

    /**
     * Unlike setAsrEnable, this enables only the button and leaves the recognition flag as it is.
     */
    public void onNextChoice() {
        if (recorderStateManager != null) {
            recorderStateManager.setRecordEnable(true);
        }
        soundWave.setVisibility(View.VISIBLE);
        replayRecorder.setVisibility(View.VISIBLE);
        audioPlayEnableListener.onEnable(true);
        showSkipButton(true);
    }

    protected void showQuestionTextFull(String q) {
        questionEnglish.setText(q);
        questionEnglish.setVisibility(View.VISIBLE);
    }

    protected void showLocalizedQuestionTextFull(String q) {
        questionLocalized.setText(q);
        questionLocalized.setVisibility(View.VISIBLE);
    }

    protected void showQuestionTextReduced(String q) {
        questionEnglishReduced.setText(q);
        questionEnglishReduced.setVisibility(View.VISIBLE);
    }

    protected void showLocalizedQuestionTextReduced(String q) {
        questionLocalizedReduced.setText(q);
        questionLocalizedReduced.setVisibility(View.VISIBLE);
    }

    protected void hideQuestionText() {
        questionEnglish.setVisibility(View.INVISIBLE);
    }

    protected void hideLocalizedQuestionText() {
        questionLocalized.setVisibility(View.INVISIBLE);
    }

    protected void hideQuestionTextReduced() {
        questionEnglishReduced.setVisibility(View.INVISIBLE);
    }

    protected void hideLocalizedQuestionTextReduced() {
        questionLocalizedReduced.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isQuestionFailed() {
        return currentQuestionFailed;
    }

    @Override
    public boolean isQuestionFinished() {
        return true;
    }

    @Override
    public void setQuestion(QuestionViewModel questionViewModel) {
        questionText = questionViewModel.getQuestionText();
        localizedQuestionText = questionViewModel.getLocalizedText();
    }

    /**
     * Show the recorder button, with the tutorial text the first time.
     */
    public void showRecorderButton() {
        if (!shownTutorial) {
            tutorialText.setVisibility(View.VISIBLE);
            shownTutorial = true;
        }
        recorder.setVisibility(View.VISIBLE);
    }

    /**
     * Method to call RecordedAudioPlayListener's onRecordedAudioPlayFinished() method.
     */
    void onPlayRecorderSoundComplete() {
        if (recordedAudioPlayListener != null) {
            recordedAudioPlayListener.onRecordedAudioPlayFinished();
        }
    }

    @Override
    public void onSampleLevel(short level) {
        // The level is posted to the handler rather than applied to the meter directly.
        Message msg = handler.obtainMessage();
        msg.arg1 = MIC_VOLUME;
        // Scales the 16-bit sample to a fraction of Short.MAX_VALUE; for example, 16384 gives
        // 16384 / 32767, about 0.50.
        msg.obj = level / 32767.0F;
        handler.sendMessage(msg);
    }

    /**
     * Action to be taken after recognition is finished
     *
     * @param result Result of speech recognition
     */
    @Override
    public void onResult(Result result) {
        // Results are ignored unless recognition is enabled. A pass needs the best hypothesis to
        // be one of the raw options and to equal asrWords; with options [yes, no] and asrWords
        // "yes", only "yes" passes, and a null asrWords always fails.
        boolean currentQuestionSucceeded = true;
        if (recorderStateManager.isAsrEnable()) {
            asrResult = result.bestHypothesis();
            if (options.contains(asrResult) && asrResult.equals(asrWords)) {
                currentQuestionFailed = false;
            } else {
                currentQuestionFailed = true;
            }
            if (questionFinishListener != null) {
                // Since currentQuestionSucceeded is always true, this evaluates to
                // !currentQuestionFailed.
                questionFinishListener.onQuestionFinished(!currentQuestionFailed ? currentQuestionSucceeded : false);
            }
            // The path is stored after the listener has been notified, so while the listener runs
            // it still holds the previous recording's path.
            recordedFilePath = result.audioFile().getAbsolutePath();
        }
    }

    @Override
    public void onError(String message) {
        // The error text goes through the handler, which shows it as a long toast.
        Message msg = handler.obtainMessage();
        msg.arg1 = ERROR_MESSAGE;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Tracks whether a press is recording and whether results are accepted; setAsrEnable also sets
     * the button's enabled state, while setRecordEnable changes only the button.
     */
    public class RecorderStateManager {
        private boolean recording;
        private boolean asrEnable;
        private Button recordButton;

        /**
         * Constructor
         *
         * @param recorderButton button used to record
         */
        public RecorderStateManager(Button recorderButton) {
            this.recording = false;
            this.asrEnable = false;
            this.recordButton = recorderButton;
        }

        public void setRecordEnable(boolean is_enable) {
            recordButton.setEnabled(is_enable);
        }

        public void setAsrEnable(boolean is_enable) {
            this.asrEnable = is_enable;
            recordButton.setEnabled(asrEnable);
            // Turning recognition off also ends the tracked recording, so a later button release
            // skips disabling the button.
            if (!asrEnable && recording) {
                recording = false;
            }
        }

        public void setRecording(boolean is_recording) {
            this.recording = is_recording;
        }

        public boolean isRecording() {
            return recording;
        }

        public boolean isAsrEnable() {
            return asrEnable;
        }
    }

    /**
     * Method to set asr words.
     *
     * @param words expected words
     */
    public void setAsrWords(String words) {
        this.asrWords = words;
    }

    /**
     * Method to register if the recorded audio is played
     *
     * @param listener listener to notify
     */
    public void registerRecordedAudioPlayListener(RecordedAudioPlayListener listener) {
        this.recordedAudioPlayListener = listener;
    }

    /**
     * Starts false and is rewritten by every accepted result; isQuestionFailed reports it.
     */
    protected boolean currentQuestionFailed = false;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the component; messages are dispatched on arg1, and unknown tags are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case ERROR_MESSAGE:
                    String message = (String) msg.obj;
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    break;
                case MIC_VOLUME:
                    // msg.obj holds the boxed float set by onSampleLevel.
                    float proportion = (Float) msg.obj;
                    if (micVolumeView != null) {
                        micVolumeView.setProportion(proportion);
                    }
                    break;
            }
        }
    };
    /**
     * Null until createOptionView runs, or when the layout lacks a volume view; every use of it
     * checks for null.
     */
    protected MicrophoneVolumeView micVolumeView;

}
