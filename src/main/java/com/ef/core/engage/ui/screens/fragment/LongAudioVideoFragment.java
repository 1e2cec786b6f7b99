/*
 * Plays one long audio clip or video for a question screen and pauses it at each cue point so the
 * learner can answer before the next segment plays. onCreate picks an audio or a video adapter
 * from the first prompt. After that, every fragment lifecycle callback and state callback is
 * passed on to that adapter. The prompt's timestamps, given in seconds, become a queue of
 * millisecond cue points. Progress checks compare the play position with the head of that queue,
 * pause playback and show a replay button, and next() pops the head so the following segment can
 * play.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.VideoPlayer;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.AudioController;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.ScriptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.ef.core.engage.ui.viewmodels.VideoViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppLogger;

public class LongAudioVideoFragment extends BaseQuestionsFragment {

    /**
     * Assigned once in onCreate; every callback below dereferences it without a null check, so it
     * must be set before the view is created.
     */
    protected MediaAdapter mediaAdapter;

    /**
     * Recomputed for each question; onMediaProgress only switches to the reduced question text
     * while this is true.
     */
    private boolean showQuestionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        List<PromptViewModel> prompts = getPrompts();

        // The prompt list must be non-null and non-empty, and only its first prompt decides
        // whether audio or video is used.
        Preconditions.checkNotNull(prompts);
        Preconditions.checkState(!prompts.isEmpty());

        createMediaAdapter(getPrompts().get(0));

        // If the first prompt has neither a video nor an audio view model, no adapter is created
        // and this check throws IllegalStateException.
        Preconditions.checkState(mediaAdapter != null);
    }

    protected void createMediaAdapter(PromptViewModel promptViewModel) {

        // Video wins: a prompt carrying both view models gets the video adapter.
        if (promptViewModel.getVideoViewModel() != null) {
            mediaAdapter = new VideoAdapter();
        }
        else if (promptViewModel.getAudioViewModel() != null) {
            mediaAdapter = new AudioAdapter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mediaAdapter.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Playback is not resumed while the presenter reports a popup window or story line on
        // screen.
        if (!modulePresenter.isShowingPopupWindow() && !modulePresenter.isShowingStoryLine()) {
            mediaAdapter.onResume();
        }
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup fragmentContainerView) {

        mediaAdapter.createContentView(inflater, fragmentContainerView);
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel promptViewModel) {

        mediaAdapter.setContent(promptViewModel);
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInputViewModel) {

        String questionText = userInputViewModel.getMultipleSelectQuestion();

        // TextUtils.isEmpty treats null and "" alike, so both hide the question text.
        showQuestionText = !TextUtils.isEmpty(questionText);

        if (showQuestionText) {
            showQuestionTextFull(Utils.getHtmlTextWithMarkups(questionText));
        }
        else {
            hideQuestionText();
        }
    }

    @Override
    protected void onSetState(int state) {
        // State 2 starts playback and state 7 advances to the next segment; every other state is
        // ignored here.
        switch (state) {

            case 2:
                mediaAdapter.start();
                break;

            case 7:
                mediaAdapter.next();
                break;
        }
    }

    @Override
    protected void onFinalState() {
        // The final state advances too; for audio, popping the last cue point makes next() finish
        // the activity.
        mediaAdapter.next();
    }

    protected void onAudioPlayStarted() {

        // hook for subclasses
    }

    protected void onAudioPlayFinished() {

        // hook for subclasses
    }

    /**
     * Called when a segment ends or the audio finishes, so the question text is shrunk whenever
     * playback stops for the learner to answer.
     */
    protected void onMediaProgress() {
        if (showQuestionText) {
            showQuestionTextReduced();
        }
    }

    @Override
    public void onRetry() {
        mediaAdapter.onRetry();
    }

    public abstract class MediaAdapter {

        /**
         * A last cue point this close to the media end is pulled back so it is still reached
         * before playback stops.
         */
        public static final int MINIMAL_DURATION_BEFORE_MEDIA_END = 500; // ms

        /**
         * Segment end times in milliseconds, in timestamp order; the head is the end of the
         * segment now playing.
         */
        private LinkedList<Long> cuePoints;

        /**
         * Start of the current segment in milliseconds, used by replay; it is 0 for the first
         * segment and then the most recently popped cue point.
         */
        private long segmentStart;

        protected MediaAdapter() {
        }

        void setSegments(double[] segments) {

            cuePoints = new LinkedList<>();

            for (double stamp : segments) {
                // Seconds become rounded milliseconds, e.g. timestamps {12.3, 45.678} give cue
                // points [12300, 45678].
                cuePoints.add(Math.round(stamp * 1000));
            }

            segmentStart = 0;
        }

        /**
         * Optimistically checks last cue point to determine whether there is enough time to see video to the end.
         * @param videoDuration media duration in milliseconds
         */
        public void checkLastCuePoint(long videoDuration) {

            if (videoDuration <= 0 || cuePoints.size() == 0) return;

            int lastIndex = cuePoints.size() - 1;
            long lastPointLimit = videoDuration - MINIMAL_DURATION_BEFORE_MEDIA_END;

            // Example: duration 30000 gives limit 29500, so a last cue of 30000 becomes 29500,
            // while a last cue of 20000 is left alone; a duration under 500 ms gives a negative
            // limit and no change.
            if (lastPointLimit >= 0 && cuePoints.get(lastIndex) >= lastPointLimit) {
                cuePoints.set(lastIndex, lastPointLimit);
            }
        }

        boolean nextSegment() {

            AppLogger.log("nextSegment before cuePoints=" + cuePoints.toString());

            // The popped cue point, the end of the segment just played, becomes the start of the
            // next one; pop throws NoSuchElementException if the queue is already empty.
            segmentStart = cuePoints.pop();

            AppLogger.log("nextSegment after cuePoints=" + cuePoints.toString());

            // False means no end boundary remains, so the new segment would run to the end of the
            // media.
            return !cuePoints.isEmpty();
        }

        /**
         * Checks whether current position of playing media is more than current segment end.
         * @param currentPosition position in milliseconds
         * @return true if the end of current segment is passed
         */
        boolean isSegmentPassed(int currentPosition) {
            // Example: head 12300 and position 12350 return true. An empty queue never reports a
            // passed segment, so the final segment plays to the media end.
            return !cuePoints.isEmpty() && (cuePoints.getFirst() <= currentPosition);
        }

        long getSegmentStart() {
            return segmentStart;
        }

        abstract void createContentView(LayoutInflater inflater,
                                        ViewGroup fragmentContainerView);

        abstract void setContent(PromptViewModel prompt);

        abstract void start();

        abstract void next();

        abstract void finish();

        abstract void onPause();

        abstract void onResume();

        abstract void onRetry();

        abstract void disable();

        abstract void enable();
    }

    class AudioAdapter extends MediaAdapter {

        /**
         * Polling period in milliseconds, giving ten progress checks per second.
         */
        private static final int PROGRESS_UPDATE_PERIOD = 100;

        @Optional
        @InjectView(R.id.multichoice_audio_waveform)
        View waveform;

        @InjectView(R.id.multichoice_audio_icon)
        View audioIcon;

        @InjectView(R.id.multiquestion_long_audio_replaybutton)
        View replayButton;

        protected AudioController audioController;

        protected Timer progressTimer;

        /**
         * True once a segment end or the audio end has been handled; the timer task skips UI
         * updates while it is set, so each stop is handled only once until playback resumes.
         */
        protected boolean isPaused;

        /**
         * Created by onPause and run at most once by the following onResume, so resuming only
         * happens after an activity pause.
         */
        private Runnable runOnResume;

        AudioAdapter() {
            super();
        }

        /**
         * Runs on the Timer thread and posts onUpdateProgress to the UI thread. A TimerTask can be
         * scheduled only once, so start() may be called once per adapter.
         */
        private TimerTask progressTask = new TimerTask() {
            @Override
            public void run() {
                if (!Utils.hasValidActivity(LongAudioVideoFragment.this.getActivity())) {
                    AppLogger.log(">>> Activity is not valid, UI task dumped now.");
                }
                else if (!isPaused) {
                    LongAudioVideoFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUpdateProgress();
                        }
                    });
                }
            }
        };

        final void onUpdateProgress() {

            int position;

            // The timer can still tick while the activity is finishing, so the update is skipped
            // then.
            if (audioController != null && LongAudioVideoFragment.this.getActivity() != null
                    && !LongAudioVideoFragment.this.getActivity().isFinishing()) {

                try {
                    // If the controller cannot report a position it throws IllegalStateException;
                    // that tick is dropped and the next comes 100 ms later.
                    position = audioController.getPosition();
                }
                catch (IllegalStateException exc) {
                    // position is unavailable, skip this tick
                    return;
                }

                // A segment end is only checked while audio is playing; reaching it pauses the
                // audio manually and shows the replay button and inputs.
                if (!audioController.isPaused() && isSegmentPassed(position)) {

                    AppLogger.log("Reached and of segment: position=" + position);

                    audioController.manuallyPauseAudio();
                    showInputs();

                    isPaused = true;

                }
                else if (audioController.isFinished()) {

                    AppLogger.log("Reached and of audio: length=" + audioController.getDuration());

                    // At the end of the audio no manual pause is needed; only the inputs are
                    // shown.
                    showInputs();

                    isPaused = true;
                }
            }
        }

        private void showInputs() {

            AppLogger.log("showInputs");

            setReplayVisibility(true);

            if (waveform != null) {
                waveform.setVisibility(View.INVISIBLE);
            }

            audioIcon.setVisibility(View.INVISIBLE);

            // Lets the fragment shrink the question text now that playback has stopped.
            LongAudioVideoFragment.this.onMediaProgress();
        }

        @OnClick(R.id.multiquestion_long_audio_replaybutton)
        void onReplayButtonClicked() {

            setReplayVisibility(false);

            if (waveform != null) {
                waveform.setVisibility(View.VISIBLE);
            }

            audioIcon.setVisibility(View.VISIBLE);

            // Seeks back to the start of the current segment and plays again; the cue queue is
            // unchanged, so the same cue point stops it again.
            audioController.setPosition(getSegmentStart());
            audioController.manuallyPlayAudio();

            isPaused = false;
        }

        @Override
        public void disable() {
        }

        @Override
        public void enable() {
        }

        protected void initBlurbTranslations() {

            TextView replayText = (TextView) replayButton.findViewById(R.id.replay_text);
            replayText.setText(LongAudioVideoFragment.this.getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));
        }

        @Override
        public void createContentView(LayoutInflater inflater, ViewGroup fragmentContainerView) {

            // Inflated without attaching and then added by hand; the injection that follows binds
            // the fields and the replay click handler to this view.
            View fragmentView = inflater.inflate(R.layout.multiquestion_long_audio_layout, fragmentContainerView, false);

            fragmentContainerView.addView(fragmentView);

            ButterKnife.inject(this, fragmentView);

            initBlurbTranslations();

            setReplayVisibility(false);

            audioController = new AudioController(fragmentContainerView.getContext());
            // Controller start and pause events are forwarded to the fragment's audio hooks.
            audioController.setAudioEventListener(new AudioController.AudioEventListener() {
                @Override
                public void onStarted() {
                    LongAudioVideoFragment.this.onAudioPlayStarted();
                }

                @Override
                public void onPaused() {
                    LongAudioVideoFragment.this.onAudioPlayFinished();
                }

                @Override
                public void onFinished() {

                }
            });

            // Created here, scheduled in start(), and cancelled in finish() and onRetry().
            progressTimer = new Timer();
        }

        @Override
        public void setContent(final PromptViewModel prompt) {

            Preconditions.checkNotNull(prompt);

            AudioViewModel audioViewModel = Preconditions.checkNotNull(prompt.getAudioViewModel());

            File audioFile = Preconditions.checkNotNull(LongAudioVideoFragment.this.getDownloadedFile(audioViewModel.getAudioPath()));

            // Segments are only set after a successful load; on failure the presenter is told
            // instead.
            boolean success = audioController.loadAudioWithRetry(audioFile.getAbsolutePath());

            if (!success) {
                AppLogger.logFormatted("Audio failed to load, path=%s", audioFile.getAbsolutePath());

                LongAudioVideoFragment.this.modulePresenter.onLoadAudioFailed();
            }
            else {
                setSegments(audioViewModel.getTimestamps());
            }
        }

        @Override
        public void start() {
            // The first tick comes 100 ms after start, then one every 100 ms.
            progressTimer.scheduleAtFixedRate(progressTask, PROGRESS_UPDATE_PERIOD, PROGRESS_UPDATE_PERIOD);

            setReplayVisibility(false);

            if (waveform != null) {
                waveform.setVisibility(View.VISIBLE);
            }

            audioIcon.setVisibility(View.VISIBLE);

            audioController.manuallyPlayAudio();
            isPaused = false;
        }

        @Override
        public void next() {
            setReplayVisibility(false);

            // Example: cue points [10000, 20000]. The first next() pops 10000, leaves [20000] and
            // plays on. The second pops 20000, leaves the queue empty and finishes the activity
            // without playing past that point.
            if (nextSegment()) {

                if (waveform != null) {
                    waveform.setVisibility(View.VISIBLE);
                }

                audioIcon.setVisibility(View.VISIBLE);

                audioController.manuallyPlayAudio();
                isPaused = false;
            }
            else {
                LongAudioVideoFragment.this.finishActivity(false);
            }
        }

        @Override
        public void finish() {
            // Stops polling before the controller is released, so no later tick reads a released
            // controller.
            progressTimer.cancel();
            audioController.release();
        }

        @Override
        void onPause() {
            // Audio is paused for the activity, and its resume is deferred to onResume through the
            // runnable.
            audioController.activityPauseAudio();

            runOnResume = new Runnable() {
                @Override
                public void run() {
                    audioController.activityResumeAudio();
                }
            };
        }

        @Override
        void onResume() {
            if (runOnResume != null) {
                runOnResume.run();
                runOnResume = null;
            }
        }

        @Override
        void onRetry() {
            // Stops progress polling and the audio for a retry.
            progressTimer.cancel();
            audioController.stopAudio();
        }

        public void setReplayVisibility(boolean visible) {
            // INVISIBLE keeps the button's layout space, so the content does not shift when it
            // appears.
            replayButton.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
        }
    }

    class VideoAdapter extends MediaAdapter implements VideoPlayer.OnPlayEventListener {

        @InjectView(R.id.multiquestion_video_player)
        VideoPlayer videoPlayer;

        @InjectView(R.id.multiquestion_video_replaybutton)
        View replayButton;

        /**
         * Set by an activity pause so that onResume resumes the player; cleared when a segment end
         * pauses the video.
         */
        protected boolean startOnResume;

        VideoAdapter() {
            super();
        }

        @OnClick(R.id.multiquestion_video_replaybutton)
        void onReplayButtonClicked() {
            setReplayVisibility(false);

            videoPlayer.onPausedByApp(false);
            // Replays from the start of the current segment, in milliseconds; the queue is
            // unchanged, so the same cue point stops it again.
            videoPlayer.replayFromTime(getSegmentStart());
        }

        @Override
        public void disable() {
        }

        @Override
        public void enable() {
        }

        protected void initBlurbTranslations() {

            TextView replayText = (TextView) replayButton.findViewById(R.id.replay_text);
            replayText.setText(LongAudioVideoFragment.this.getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));
        }

        @Override
        public void createContentView(LayoutInflater inflater, ViewGroup fragmentContainerView) {

            View fragmentView = inflater.inflate(R.layout.multiquestion_long_video_layout, fragmentContainerView, false);

            fragmentContainerView.addView(fragmentView);

            ButterKnife.inject(this, fragmentView);

            initBlurbTranslations();

            setReplayVisibility(false);
        }

        @Override
        public void setContent(final PromptViewModel prompt) {

            Preconditions.checkNotNull(prompt);

            VideoViewModel viewModel = Preconditions.checkNotNull(prompt.getVideoViewModel());

            File videoFile = Preconditions.checkNotNull(LongAudioVideoFragment.this.getDownloadedFile(viewModel.getVideoPath()));

            List<ScriptViewModel> scriptsViewModels = viewModel.getScriptsViewModels();

            videoPlayer.initData(videoFile.getAbsolutePath(), scriptsViewModels);
            videoPlayer.setOnProgressListener(this);

            // Cue points are built before the last one is clamped against the player's reported
            // duration; a non-positive duration leaves them as they are.
            setSegments(viewModel.getTimestamps());
            checkLastCuePoint(videoPlayer.getVideoDuration());
        }

        @Override
        public void start() {
            videoPlayer.start();
        }

        @Override
        public void next() {
            setReplayVisibility(false);

            // The return value is ignored: once the last cue point is popped the queue is empty,
            // so the video plays to its end and onVideoFinished closes the activity.
            nextSegment();

            videoPlayer.onPausedByApp(false);
            videoPlayer.resume();
        }

        @Override
        public void finish() {
            videoPlayer.release();
        }

        @Override
        void onPause() {
            // The player is paused for the activity, and onResume resumes it once.
            videoPlayer.onActivityPaused();
            startOnResume = true;
        }

        @Override
        void onResume() {
            if (startOnResume) {
                videoPlayer.onActivityResumed();
                startOnResume = false;
            }
        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoFinished() {
            // The video's natural end always closes the activity, whatever segment is playing.
            LongAudioVideoFragment.this.finishActivity(false);
        }

        @Override
        public void onReplay(VideoPlayer object) {

        }

        @Override
        public void onManuallyPauseVideo() {

        }

        @Override
        public void onManuallyResumeVideo() {

        }

        @Override
        public void onProgress(int position) {

            // The position is in milliseconds. When it passes the current cue point, the video is
            // paused and marked as paused by the app, the question text shrinks and replay is
            // offered.
            if (isSegmentPassed(position)) {

                videoPlayer.pause();
                videoPlayer.onPausedByApp(true);
                LongAudioVideoFragment.this.onMediaProgress();

                setReplayVisibility(true);

                // Keeps a later onResume from restarting a video that is stopped for answering,
                // unless an activity pause sets the flag again.
                startOnResume = false;
            }
        }

        @Override
        void onRetry() {
            // Stops the player for a retry; the segments and view are not rebuilt here.
            videoPlayer.stop();
        }

        @Override
        public void onSeekTo(int position) {

        }

        public void setReplayVisibility(boolean visible) {
            // Uses INVISIBLE rather than GONE, as the audio adapter does, so the layout stays
            // fixed.
            replayButton.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
        }
    }
}
