/*
 * Plays a lesson video and reveals a list of vocabulary words one by one as playback reaches each
 * word's timestamp; tapping a revealed word plays its own audio clip. onActivityCreated builds one
 * hidden row per word, tagged with its start time in milliseconds, and the player's progress
 * callbacks (onProgress, onSeekTo, onReplay) grow or collapse those rows by comparing the tags
 * with the playback position. The first reveal after a start or replay first animates the standard
 * instruction down to its small height. Word audio runs on a separate MediaPlayer that pauses the
 * video and resumes it when the clip completes. Lifecycle callbacks save the playback position in
 * currentPosition and use it to decide whether to start, resume or leave the video alone.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.VideoPlayer;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.ScriptViewModel;
import com.ef.core.engage.ui.viewmodels.VideoViewModel;
import com.ef.core.engage.ui.viewmodels.WordViewModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoVocabularyFragment extends ActivityTemplateFragment implements MediaPlayer.OnCompletionListener, VideoPlayer.OnPlayEventListener {


    private LayoutInflater mInflater;
    private View contentView;

    private VideoPlayer videoPlayer;
    LinearLayout wordsLinearLayout;
    private Button continueBtn;

    private List<ScriptViewModel> scriptViewModels;
    TextView instructionTextView;
    TextView standardInstructionTextView;
    private ScrollView wordsScrollView;

    /**
     * Target sizes in sp for the English and localized text when a row is revealed; the text grows
     * from 0 up to these values.
     */
    private final int ENGLISH_TEXT_SIZE = 14;
    private final int LOCAL_TEXT_SIZE = 12;
    private final int STANDDARD_INSTRUCTION_TEXT_SMALL_SIZE = 14;
    private String videoPath;
    private String imagePath;

    /**
     * Created lazily on the first tap and reused for every clip afterwards, so only one word's
     * audio plays at a time.
     */
    private MediaPlayer audioMediaplayer;

    /**
     * -1 means the video has never been paused, so onStart may auto-start it; any value of 0 or
     * more is a saved playback position, which makes onResume or resumeVideo continue from there
     * instead.
     */
    private long currentPosition = -1;
    private final float VOLUME = 0.8f;
    /**
     * Set only when the video file and its view model were found; most player calls below are
     * skipped while it is false.
     */
    private boolean isInitSuccessFul = false;
    /**
     * Set when a word's audio interrupts a playing video, so onCompletion knows to resume the
     * video afterwards.
     */
    private boolean resumeVideo = false;
    /**
     * True while the standard instruction still has its full height; the first word revealed while
     * it is true shrinks the instruction before showing itself, and onReplay sets it back to true.
     */
    private boolean isInstructionShrinked = true;
    private static final long INSTRUCTION_SHRINK_ANIMATION = 500l; // ms
    private static final long HIDE_INSTRUCTION_DELAY = 3 * 1000; // in ms
    LinearLayout curItemLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        contentView = inflater.inflate(R.layout.fragment_activity_template_video_vocabulary_intro, container, false);
        videoPlayer = (VideoPlayer) contentView.findViewById(R.id.videoPlayer);
        videoPlayer.setReplayBlurb(getStaticTranslate(ApplicationBlurbs.BLURB_REPLAY));
        wordsLinearLayout = (LinearLayout) contentView.findViewById(R.id.wordsLinearLayout);

        standardInstructionTextView = (TextView) contentView.findViewById(R.id.standardInstructionTextView);
        standardInstructionTextView.setText(getStaticTranslate(ApplicationBlurbs.BLURB_TAP_ITEM_TO_HEAR));
        continueBtn = (Button) contentView.findViewById(R.id.continueBtn);
        continueBtn.setText(getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE));
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(false);
            }
        });
        instructionTextView = (TextView) contentView.findViewById(R.id.instructionTextView);
        instructionTextView.setText(getStaticTranslate(ApplicationBlurbs.BLURB_WATCH_VIDEO_STUDY_LANGUAGE));


        wordsScrollView = (ScrollView) contentView.findViewById(R.id.wordsScrollView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first prompt is used; both the video and the word list come from it.
        PromptViewModel promptViewModel = (PromptViewModel) getPrompts().get(0);
        VideoViewModel videoViewModel = promptViewModel.getVideoViewModel();
        if (videoViewModel != null && !Utils.isStringEmpty(videoViewModel.getVideoPath())) {
            videoPath = videoViewModel.getVideoPath();
            // A null file means the video was not downloaded; initialization then stays
            // unsuccessful and the player shows its error below.
            File videoFile = getDownloadedFile(videoPath);
            if (videoFile != null) {
                videoPath = videoFile.getAbsolutePath();
                imagePath = videoViewModel.getImagePath();
                scriptViewModels = videoViewModel.getScriptsViewModels();
                double[] wordsTimestamps = videoViewModel.getTimestamps();
                videoPlayer.initData(videoPath, scriptViewModels);
                List<WordViewModel> wordViewModelList = promptViewModel.getWordViewModelList();
                // Rows are built only when there is exactly one timestamp per word; otherwise the
                // video still plays but with no word list.
                if (wordsTimestamps.length == wordViewModelList.size()) {
                    for (int i = 0; i < wordsTimestamps.length; i++) {
                        // Timestamps are in seconds and become milliseconds, e.g. 2.35 becomes
                        // 2350.
                        long timestamp = (long) (wordsTimestamps[i] * 1000);
                        View wordItemView = createWordItemView(wordViewModelList.get(i), timestamp);
                        if (wordItemView != null) {
                            // Inserting at index 0 reverses the order, so the last word ends up at
                            // the top. For example, timestamps of 1500, 4000 and 7200 ms give
                            // children ordered 7200, 4000, 1500.
                            wordsLinearLayout.addView(wordItemView, 0);
                        }
                    }

                }
                videoPlayer.setOnProgressListener(this);
                isInitSuccessFul = true;
            }
        }
        if (!isInitSuccessFul && videoPlayer != null) {
            videoPlayer.showError();
        }
    }

    /**
     * Builds one word row and returns it still visible; the layout listener below hides it after
     * its first layout. The row's tag holds its start time as a Long, and the English text view's
     * tag will hold the row's measured height as an Integer, which onSeekTo and
     * showItemViewWithAnimation read back.
     */
    private View createWordItemView(final WordViewModel wordViewModel, long timestamp) {
        String englishText = wordViewModel.getEnglishText();
        String localText = wordViewModel.getLocalizedText();
        String audioPath = wordViewModel.getAudioViewModel().getAudioPath();
        final View wordItemView = mInflater.inflate(R.layout.vocabulary_intro_item, null);
        final TextView englishTextView = (TextView) wordItemView.findViewById(R.id.englishTextView);
        // Both texts start INVISIBLE rather than GONE, so they still take up space and the first
        // layout measures the row at its full height.
        englishTextView.setVisibility(View.INVISIBLE);
        englishTextView.setText(englishText);

        final TextView localTextView = (TextView) wordItemView.findViewById(R.id.localTextView);
        localTextView.setVisibility(View.INVISIBLE);
        if (isBilingual()) {
            localTextView.setText(localText);
        } else {
            localTextView.setVisibility(View.GONE);
            // With no localized line, the English text gets the full row height so that
            // monolingual rows are as tall as bilingual ones.
            englishTextView.setMinHeight(Float.valueOf(getResources().getDimension(R.dimen.words_item_height)).intValue());
        }

        wordItemView.setTag(new Long(timestamp));

        onItemClick(wordItemView, audioPath);

        // Measure the laid-out item height once, store it on the English text view, then hide the item
        wordItemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed right away, so the height is captured from the first
                // layout only and later size animations cannot overwrite it.
                wordItemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int englishItemViewHeight = wordItemView.getHeight();
                englishTextView.setTag(new Integer(englishItemViewHeight));
                englishTextView.setVisibility(View.VISIBLE);
                if (isBilingual()) {
                    localTextView.setVisibility(View.VISIBLE);
                }
                // The row is hidden only after its height has been recorded; playback progress
                // reveals it again later.
                wordItemView.setVisibility(View.GONE);
            }
        });
        return wordItemView;
    }

    /**
     * Sets the click listener that highlights the word item and plays its audio.
     */
    private void onItemClick(final View wordItemContainer, String audioPath) {
        final File audioFile = getDownloadedFile(audioPath);
        wordItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int childCount = wordsLinearLayout.getChildCount();
                // Clears any previous highlight first: every row loses its speaker icon and
                // background, and its English text is dimmed.
                for (int i = 0; i < childCount; i++) {
                    View itemView = wordsLinearLayout.getChildAt(i);
                    View speakerImageView = itemView.findViewById(R.id.speakerImageView);
                    if (speakerImageView != null) {
                        speakerImageView.setVisibility(View.INVISIBLE);
                    }
                    TextView textView = (TextView) itemView.findViewById(R.id.englishTextView);
                    textView.setTextColor(Color.parseColor("#b2b2b2"));
                    itemView.setBackgroundColor(Color.TRANSPARENT);
                }

                if (audioFile != null) {
                    // The tapped row is remembered so that playAudio can hide it if the clip fails
                    // to load.
                    curItemLayout = (LinearLayout) v;
                    View speakerImageView = curItemLayout.findViewById(R.id.speakerImageView);
                    speakerImageView.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) curItemLayout.findViewById(R.id.englishTextView);
                    textView.setTextColor(Color.BLACK);
                    curItemLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    playAudio(audioFile.getAbsolutePath());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-start happens only on a fresh start (currentPosition is still -1); after a pause,
        // resuming is left to onResume.
        if (currentPosition == -1 && isInitSuccessFul && videoPlayer != null) {
            videoPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAudio();
        if (isInitSuccessFul && videoPlayer != null) {
            videoPlayer.onActivityPaused();
            // Saving the position here also moves currentPosition off -1, so the next onStart does
            // not start the video over.
            currentPosition = videoPlayer.getCurrentPosition();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when neither a popup window nor the storyline from modulePresenter is on
        // screen, so playback does not run behind them.
        if (!modulePresenter.isShowingPopupWindow() && !modulePresenter.isShowingStoryLine() && currentPosition >= 0 && isInitSuccessFul && videoPlayer != null) {
            videoPlayer.onActivityResumed();
        }
    }

    /**
     * Public hook to continue the video after a pause. It does nothing unless a position was saved
     * by pauseVideo or onPause.
     */
    public void resumeVideo() {
        if (currentPosition >= 0 && isInitSuccessFul && videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isInitSuccessFul && videoPlayer != null) {
            videoPlayer.release();
            // Clearing the reference makes every later null check skip the player.
            videoPlayer = null;
        }
        if (audioMediaplayer != null) {
            audioMediaplayer.release();
        }
    }

    /**
     * Saves the position before pausing, which lets resumeVideo act later.
     */
    public void pauseVideo() {
        if (isInitSuccessFul && videoPlayer != null) {
            currentPosition = videoPlayer.getCurrentPosition();
            videoPlayer.pause();
        }
    }


    /**
     * Interrupts a playing video and marks it to resume in onCompletion, stops any clip already
     * playing, and then loads and plays the new file synchronously.
     */
    final void playAudio(String audioPath) {
        if (audioMediaplayer == null) {
            audioMediaplayer = new MediaPlayer();
            audioMediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioMediaplayer.setVolume(VOLUME, VOLUME);
            audioMediaplayer.setOnCompletionListener(this);
        }
        // The flag is set only when the video was actually playing, so a clip tapped while the
        // video is paused does not start the video when it ends.
        if (videoPlayer.isPlaying()) {
            pauseVideo();
            resumeVideo = true;
        }
        if (audioMediaplayer.isPlaying()) {
            audioMediaplayer.stop();
        }
        try {
            // reset() returns the player to its idle state, which setDataSource requires when the
            // player has been used before.
            audioMediaplayer.reset();
            audioMediaplayer.setDataSource(audioPath);
            audioMediaplayer.prepare();
            audioMediaplayer.start();
        } catch (IOException e) {
            // On a load failure the highlighted row is hidden so the user is not left with a
            // speaker icon and no sound.
            if (curItemLayout != null) {
                curItemLayout.setVisibility(View.INVISIBLE);
            }
            e.printStackTrace();
        }
    }

    /**
     * Called from onPause; it stops any clip and clears every row's highlight. The video is not
     * resumed here, because onPause handles the video itself.
     */
    private void stopAudio() {
        if (audioMediaplayer != null) {
            if (audioMediaplayer.isPlaying()) {
                audioMediaplayer.stop();
            }
        }
        resetWordsView();
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (resumeVideo) {
            resumeVideo();
            resumeVideo = false;
        }
        resetWordsView();
    }

    private void resetWordsView() {
        if (wordsLinearLayout != null) {
            final int childCount = wordsLinearLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = wordsLinearLayout.getChildAt(i);
                // Unlike the tap handler, this restores every row's English text to black, not the
                // dimmed color.
                itemView.findViewById(R.id.speakerImageView).setVisibility(View.INVISIBLE);
                itemView.setBackgroundColor(Color.TRANSPARENT);
                TextView textView = (TextView) itemView.findViewById(R.id.englishTextView);
                textView.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onProgress(int milliseconds) {
        final int childCount = wordsLinearLayout.getChildCount();
        LinearLayout curWordItem = null;
        // The last item whose timestamp lies within 100 ms of the current position wins
        for (int i = 0; i < childCount; i++) {
            LinearLayout wordItem = (LinearLayout) wordsLinearLayout.getChildAt(i);
            if (wordItem.getTag() != null) {
                Long itemStartingTimeStamp = (Long) wordItem.getTag();
                // The window is open on both sides. For a start time of 4000 ms, positions 3901 to
                // 4099 match.
                if (itemStartingTimeStamp - 100 < milliseconds && milliseconds < itemStartingTimeStamp + 100) {
                    curWordItem = wordItem;
                }
            }
        }
        // A height of 0 or below covers both collapsed rows and the default wrap-content size of
        // rows that were never shown. Setting the height to 1 before animating stops later ticks
        // inside the same 100 ms window from starting the reveal again.
        if (curWordItem != null && curWordItem.getLayoutParams().height <= 0) {
            if (isInstructionShrinked) {
                isInstructionShrinked = false;
                curWordItem.getLayoutParams().height = 1;
                // The first reveal waits for the instruction to shrink; shrinkInstruction shows
                // the row when its animation ends.
                shrinkInstruction(curWordItem);
            } else {
                curWordItem.getLayoutParams().height = 1;
                showItemViewWithAnimation(curWordItem, 1);
            }
        }
    }

    @Override
    public void onSeekTo(int position) {
        if (isInstructionShrinked) {
            int standardInstructionHeight = Float.valueOf(getResources().getDimension(R.dimen.standard_instruction_height_small)).intValue();
            standardInstructionTextView.getLayoutParams().height = standardInstructionHeight;
            standardInstructionTextView.setTextColor(Color.BLACK);
            standardInstructionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, STANDDARD_INSTRUCTION_TEXT_SMALL_SIZE);
            isInstructionShrinked = false;
        }
        final int childCount = wordsLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout wordItem = (LinearLayout) wordsLinearLayout.getChildAt(i);
            if (wordItem.getTag() != null) {
                Long itemStartingTimeStamp = (Long) wordItem.getTag();
                if (itemStartingTimeStamp <= position) {
                    wordItem.setVisibility(View.VISIBLE);
                    TextView engishTextView = (TextView) wordItem.findViewById(R.id.englishTextView);
                    // Depends on the height tag that the layout listener in createWordItemView
                    // stores.
                    int englishTextViewHeight = (int) engishTextView.getTag();
                    wordItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, englishTextViewHeight));
                } else {
                    // Later rows keep their visibility but get height 0, which still lets
                    // onProgress pick them up.
                    wordItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                }
            }
        }
    }



    @Override
    public void onVideoFinished() {
        continueBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReplay(VideoPlayer videoPlayer) {
        continueBtn.setVisibility(View.INVISIBLE);
        // Reset all items to its initial state
        final int childCount = wordsLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout wordItem = (LinearLayout) wordsLinearLayout.getChildAt(i);
            wordItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            wordItem.setVisibility(View.GONE);
        }

        standardInstructionTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        standardInstructionTextView.setTextColor(Color.parseColor("#b2b2b2"));
        // Re-arming this flag makes the next revealed word shrink the instruction again.
        isInstructionShrinked = true;
    }

    @Override
    public void onManuallyResumeVideo() {
        // Nothing to do
    }

    @Override
    public void onManuallyPauseVideo() {
        // Nothing to do
    }

    @Override
    public void onVideoStarted() {
        slideOutInstruction();
    }

    /**
     * Animates the standard instruction from its current height down to the small dimension over
     * 500 ms. Only when that finishes does it switch to black, small text and reveal the given row
     * from height 1.
     */
    private void shrinkInstruction(final LinearLayout list) {
        int standardInstructionHeight = standardInstructionTextView.getHeight();
        int standardInstructionSmallSize = Float.valueOf(getResources().getDimension(R.dimen.standard_instruction_height_small)).intValue();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(standardInstructionHeight, standardInstructionSmallSize);
        valueAnimator.setTarget(standardInstructionTextView);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animvalue = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, animvalue);
                standardInstructionTextView.setLayoutParams(viewLayoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                standardInstructionTextView.setTextColor(Color.BLACK);
                standardInstructionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, STANDDARD_INSTRUCTION_TEXT_SMALL_SIZE);
                showItemViewWithAnimation(list, 1);
            }
        });
        valueAnimator.setDuration(INSTRUCTION_SHRINK_ANIMATION);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * Grows the row from currentHeight up to the height stored on its English text view, and at
     * the same time grows the text from 0 sp up to ENGLISH_TEXT_SIZE. For bilingual content the
     * localized text grows up to LOCAL_TEXT_SIZE. All these animators share one 500 ms duration
     * and interpolator through the AnimatorSet.
     */
    public void showItemViewWithAnimation(final LinearLayout list, int currentHeight) {
        if (list != null) {
            list.setVisibility(View.VISIBLE);
            final TextView englishTextView = (TextView) list.findViewById(R.id.englishTextView);
            final TextView localTextView = (TextView) list.findViewById(R.id.localTextView);
            // Reads the height measured on the first layout; the row's own height here is only 1
            // or 0.
            final int englishTextViewHeight = (int) englishTextView.getTag();
            ValueAnimator layoutAnimator = ValueAnimator.ofInt(currentHeight, englishTextViewHeight);
            layoutAnimator.setTarget(list);
            layoutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animvalue = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, animvalue);
                    // New layout params are set on every frame so that the parent lays the row out
                    // again at the animated height.
                    list.setLayoutParams(viewLayoutParams);
                }
            });

            ValueAnimator englishTextSizeAnimator = ValueAnimator.ofInt(0, ENGLISH_TEXT_SIZE);
            englishTextSizeAnimator.setTarget(englishTextView);
            englishTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int animatedValue = (int) animation.getAnimatedValue();
                    englishTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, animatedValue);
                }
            });

            ValueAnimator localTextSizeAnimator = null;

            if (isBilingual()) {
                localTextSizeAnimator = ValueAnimator.ofInt(0, LOCAL_TEXT_SIZE);
                localTextSizeAnimator.setTarget(localTextView);
                localTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final int animatedValue = (int) animation.getAnimatedValue();
                        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, animatedValue);
                    }
                });
            }


            AnimatorSet set = new AnimatorSet();
            set.setDuration(INSTRUCTION_SHRINK_ANIMATION);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            if (localTextSizeAnimator != null) {
                set.playTogether(layoutAnimator, englishTextSizeAnimator, localTextSizeAnimator);
            } else {
                set.playTogether(layoutAnimator, englishTextSizeAnimator);
            }
            set.playTogether(layoutAnimator);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            set.start();
        }
    }

    /**
     * Waits HIDE_INSTRUCTION_DELAY (3 s) and then, over one second, moves the instruction up by
     * its layout height so it slides out above its position.
     */
    private void slideOutInstruction() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animation = ObjectAnimator.ofFloat(instructionTextView, "translationY", 0, -instructionTextView.getLayoutParams().height);
                animation.setDuration(1000);
                animation.start();
            }
        }, HIDE_INSTRUCTION_DELAY);
    }


}
