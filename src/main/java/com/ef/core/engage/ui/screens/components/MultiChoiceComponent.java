/*
 * Presents a multiple-choice question as a vertical list of tappable text options and records
 * which ones were picked. When moduleType is 13 it also runs a 15-second countdown. setQuestion
 * shuffles the options into Option records, and updateQuestion inflates one view per option,
 * tagged with its Option. A click marks the option, disables the list, animates the text to the
 * correct or incorrect colour and notifies the finish listener. For the countdown, a Timer thread
 * cuts the shared timeLimitProgress by 10 ms per tick under the instance lock and posts what is
 * left to a Handler. The Handler updates two progress bars and fires the time-out listener at
 * zero. The init, restart and resume methods gate the ticks by setting timeLimitProgress.
 */
package com.ef.core.engage.ui.screens.components;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.QuestionFinishListener;
import com.ef.core.engage.ui.screens.fragment.QuestionInterface;
import com.ef.core.engage.ui.screens.fragment.QuestionTimeOutListener;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MultiChoiceComponent implements QuestionInterface {

    /**
     * Countdown length in milliseconds, also used as the max of both progress bars.
     */
    public static final int TIME_LIMIT_DURATION = 15000;
    protected LinearLayout optionContainer;
    protected int colourEnabledText;
    protected int colourDisabledText;
    protected int colourCorrect;
    protected int colourIncorrect;
    protected int colourSelectedBackground;
    protected static final long COLOUR_TRANSITION_DURATION = 200;

    /**
     * Holds the shuffled display order; optionViews is built in the same order, one view per
     * option.
     */
    protected List<Option> options;
    protected ArrayList<View> optionViews;

    private QuestionFinishListener questionFinishListener;
    QuestionTimeOutListener questionTimeOutListener;

    /**
     * The view last clicked, or null before any click.
     */
    private View selectedOption;
    private int moduleType = -1;

    ProgressBar secondSegmentProgress;
    ProgressBar firstSegmentProgress;
    /**
     * Once 5000 ms or less remain, the second progress bar replaces the first.
     */
    private static final int TIME_TO_CHANGE_PROGRESS_COLOR = 5000;
    private static final int TIME_LIMIT_MESSAGE_WHAT = 100;
    /**
     * Each tick subtracts this amount, so a full 15000 ms runs down to zero in 1500 ticks.
     */
    private static final long UPDATE_TIME_LIMIT_PERIOD = 10; // ms

    private Timer timeLimitTimer;
    /**
     * Each instance has its own handler, created by startCountDown and cleared by stopCountDown.
     */
    Handler timeLimitHandler;
    /**
     * Milliseconds left. Ticks act only while it is nonzero, so setting it to 0 pauses the
     * countdown, and a nonzero value resumes it.
     */
    int timeLimitProgress;
    FrameLayout timeLimitProgressLayout;
    /**
     * While true, ticks are skipped without touching timeLimitProgress, so the remaining time is
     * kept.
     */
    boolean activityPaused;

    /**
     * Guards that let resumeCountDown and hideTimeLimit act once each until restartCountdown
     * clears them.
     */
    private boolean isPlayFinished = false;
    private boolean isPlayStarted = false;

    public MultiChoiceComponent(Context context, int moduleType) {
        this.moduleType = moduleType;

        optionContainer = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        optionContainer.setLayoutParams(containerParams);
        optionContainer.setOrientation(LinearLayout.VERTICAL);

        // Colours are resolved once here and reused by every animation.
        Resources res = context.getResources();
        colourEnabledText = res.getColor(R.color.multichoice_option_text_enabled);
        colourDisabledText = res.getColor(R.color.multichoice_option_text_disabled);
        colourCorrect = res.getColor(R.color.multichoice_correct);
        colourIncorrect = res.getColor(R.color.multichoice_incorrect);
        colourSelectedBackground = res.getColor(R.color.multichoice_option_selected_bg);
    }

    public void registerQuestionFinishListener(QuestionFinishListener listener) {
        // A null listener throws IllegalArgumentException, and a later call replaces the earlier
        // listener.
        Preconditions.checkArgument(listener != null);
        this.questionFinishListener = listener;
    }

    public void registerTimeOutListener(QuestionTimeOutListener listener) {
        Preconditions.checkArgument(listener != null);
        this.questionTimeOutListener = listener;
    }

    /**
     * Creates the timer and handler if needed and schedules a repeating task that starts after
     * createDelay ms. Each call adds another task to the same timer until stopCountDown cancels
     * them all. The no-argument Handler binds to the calling thread's Looper, so this must run on
     * the thread that owns the views.
     */
    private void startCountDown(long createDelay) {
        // module type 13 is the quiz
        if (moduleType == 13) {
            if (timeLimitTimer == null) {
                timeLimitTimer = new Timer();
            }
            if (timeLimitHandler == null) {
                timeLimitHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == TIME_LIMIT_MESSAGE_WHAT) {
                            // arg1 carries the milliseconds left at the time the tick ran.
                            int timeLimitLeft = msg.arg1;
                            if (timeLimitLeft <= 0) {
                                timeLimitProgressLayout.setVisibility(View.INVISIBLE);

                                // The answer is revealed and the options locked only when a
                                // time-out listener is registered.
                                if (questionTimeOutListener != null) {
                                    questionTimeOutListener.onTimeOut();
                                    showCorrectAnswer();
                                    enableOptions(false);
                                }
                            } else {
                                // For example, 4990 ms left shows the second bar and 5010 ms shows
                                // the first. Both bars get the same progress, so the swap does not
                                // jump.
                                if (timeLimitLeft <= TIME_TO_CHANGE_PROGRESS_COLOR) {
                                    firstSegmentProgress.setVisibility(View.INVISIBLE);
                                    secondSegmentProgress.setVisibility(View.VISIBLE);
                                } else {
                                    firstSegmentProgress.setVisibility(View.VISIBLE);
                                    secondSegmentProgress.setVisibility(View.INVISIBLE);
                                }
                                timeLimitProgressLayout.setVisibility(View.VISIBLE);
                                secondSegmentProgress.setProgress(timeLimitLeft);
                                firstSegmentProgress.setProgress(timeLimitLeft);
                            }
                        }
                    }
                };
            }
            timeLimitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Uses the same lock as the synchronized stopCountDown and
                    // setTimeLimitProgress, so a tick never interleaves with them.
                    synchronized (MultiChoiceComponent.this) {
                        // Sends nothing when the countdown is at 0, when the activity is paused,
                        // or after stopCountDown has cleared the handler.
                        if (timeLimitProgress != 0 && !activityPaused && timeLimitHandler != null) {
                            Message message = new Message();
                            timeLimitProgress-=UPDATE_TIME_LIMIT_PERIOD;
                            message.arg1 = timeLimitProgress;
                            message.what = TIME_LIMIT_MESSAGE_WHAT;
                            timeLimitHandler.sendMessage(message);
                        }
                    }
                }
            }, createDelay, UPDATE_TIME_LIMIT_PERIOD);
        }
    }

    /**
     * On the first call after a restart, loads the full 15000 ms so the ticks start counting.
     * Further calls do nothing until restartCountdown clears isPlayFinished.
     */
    public void resumeCountDown() {
        if (isQuiz() && !isPlayFinished) {
            setTimeLimitProgress(TIME_LIMIT_DURATION);
            isPlayFinished = true;
        }
    }

    /**
     * Fails if any correct option is unpicked or any wrong option is picked. For example, with
     * correct A and wrong B, picking only A returns false, and picking B or picking nothing
     * returns true.
     */
    @Override
    public boolean isQuestionFailed() {
        for (Option o : options) {
            if ((o.isCorrect && !o.isSelected) || (!o.isCorrect && o.isSelected)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wrong picks are ignored here; the question is finished once every correct option is picked,
     * and an empty list counts as finished.
     */
    @Override
    public boolean isQuestionFinished() {
        for (Option o : options) {
            if (o.isCorrect && !o.isSelected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setQuestion(QuestionViewModel qvm) {
        // Each option goes in at a random index from 0 to the current size. For example, the third
        // option lands at index 0, 1 or 2, which shuffles the list.
        options = new ArrayList<>();
        for (OptionViewModel vm : qvm.getOptions()) {
            options.add(rand.nextInt(options.size() + 1),
                    new Option(vm.getText(), vm.isCorrect()));
        }
    }

    /**
     * Rebuilds all option views, and the tag links each view to its Option for the click handler.
     * The container is added to parentLayout on every call, so it must not have a parent at that
     * point.
     */
    public void updateQuestion(LayoutInflater inflater, RelativeLayout parentLayout) {
        optionViews = new ArrayList<>();
        View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClick(view);
            }
        };
        optionContainer.removeAllViews();
        for (Option o : options) {
            View optionView = createOptionView(inflater, optionContainer, o.getText());
            optionView.setTag(o);
            optionView.setOnClickListener(optionClickListener);
            optionContainer.addView(optionView);
            optionViews.add(optionView);
        }
        parentLayout.addView(optionContainer);
    }

    protected View createOptionView(LayoutInflater inflater, LinearLayout options, String optionText) {
        // Inflated with attachToRoot false, so the caller adds the view itself.
        TextView optionText1 = (TextView) inflater.inflate(R.layout.multichoice_option, options, false);
        optionText1.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(optionText)));
        return optionText1;
    }

    public void enableOptions(boolean isEnable) {
        for (View ov : optionViews) {
            Option opt = (Option) ov.getTag();
            // A picked option stays disabled even when enabling, so it cannot be picked twice.
            ov.setEnabled(isEnable && !opt.isSelected);
        }
    }

    /**
     * Goes through getOptionTextView, which a subclass can override when an option view wraps its
     * text.
     */
    protected List<TextView> getOptionTextViews(List<View> optionViews) {
        List<TextView> toReturn = new ArrayList<>();
        for (View v : optionViews) {
            toReturn.add(getOptionTextView(v));
        }
        return toReturn;
    }

    /**
     * Both colour fades start from the fixed colour rather than each view's current one.
     */
    public void showOptionsEnabled() {
        animateOptionTextColour(colourDisabledText, colourEnabledText, getOptionTextViews(optionViews).toArray(new TextView[optionViews.size()]));
    }

    public void showOptionsDisabled() {
        animateOptionTextColour(colourEnabledText, colourDisabledText, getOptionTextViews(optionViews).toArray(new TextView[optionViews.size()]));
    }

    protected void animateOptionTextColour(int colourFrom, int colourTo, final TextView... views) {
        ValueAnimator colorAnimation = ValueAnimator.ofInt(colourFrom, colourTo);
        // ArgbEvaluator blends each colour channel separately. Interpolating the packed int
        // directly would pass through unrelated colours.
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setDuration(COLOUR_TRANSITION_DURATION);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                for (TextView v : views)
                    v.setTextColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

    public View getLastSelectedOption() {
        return selectedOption;
    }

    /**
     * All options are disabled before the clicked one is marked. Its text fades from its current
     * colour. In the quiz, a wrong pick also reveals the correct options, and the listener is told
     * whether this pick was correct.
     */
    protected void onOptionClick(View view) {
        selectedOption = view;
        enableOptions(false);
        Option option = (Option) view.getTag();
        option.isSelected = true;
        view.setBackgroundColor(colourSelectedBackground);
        TextView optionTextView = getOptionTextView(view);
        if (option.isCorrect) {
            animateOptionTextColour(optionTextView.getCurrentTextColor(), colourCorrect, optionTextView);
        } else {
            animateOptionTextColour(optionTextView.getCurrentTextColor(), colourIncorrect, optionTextView);
            if (moduleType == 13) {
                showCorrectAnswer();
            }
        }

        if (questionFinishListener != null)
            questionFinishListener.onQuestionFinished(option.isCorrect);
    }

    final void showCorrectAnswer() {
        for (View view : optionViews) {
            // instanceof is already false for a null tag; only views tagged with a correct Option
            // change colour.
            if (view.getTag() != null && view.getTag() instanceof Option) {
                if (((Option) view.getTag()).isCorrect) {
                    TextView optionTextView = getOptionTextView(view);
                    animateOptionTextColour(optionTextView.getCurrentTextColor(), colourCorrect, optionTextView);
                }
            }
        }
    }

    protected TextView getOptionTextView(View view) {
        return (TextView) view;
    }

    /**
     * isSelected is set on click and is not reset by any code here, so a new question needs a
     * fresh setQuestion.
     */
    final class Option {

        String text;
        boolean isCorrect;
        boolean isSelected;

        Option(String text, boolean isCorrect) {
            this.text = text;
            this.isCorrect = isCorrect;
        }

        public String getText() {
            return text;
        }
    }

    protected Random rand = new Random();

    /**
     * Only for the quiz. The bar stays hidden until the first tick and is sized to the full
     * duration. The progress is reset to full, so this must run before a countdown starts, because
     * the handler uses these views.
     */
    public void createTimeLimitView(LayoutInflater inflater, ViewGroup parentLayout) {
        if (moduleType == 13) {
            timeLimitProgressLayout = (FrameLayout) inflater.inflate(R.layout.multichoice_time_limit_layout, parentLayout, false);
            firstSegmentProgress = (ProgressBar) timeLimitProgressLayout.findViewById(R.id.progress_first_segment);
            secondSegmentProgress = (ProgressBar) timeLimitProgressLayout.findViewById(R.id.progress_second_segment);
            parentLayout.addView(timeLimitProgressLayout);
            timeLimitProgressLayout.setVisibility(View.INVISIBLE);
            firstSegmentProgress.setMax(TIME_LIMIT_DURATION);
            secondSegmentProgress.setMax(TIME_LIMIT_DURATION);
            timeLimitProgress = TIME_LIMIT_DURATION;
        }
    }

    /**
     * A cancelled Timer cannot accept new tasks, so both fields are nulled and the next
     * startCountDown creates fresh ones; removeMessages drops any ticks already queued.
     */
    public synchronized void stopCountDown() {
        if (timeLimitTimer != null) {
            timeLimitTimer.cancel();
        }

        if (timeLimitHandler != null) {
            timeLimitHandler.removeMessages(TIME_LIMIT_MESSAGE_WHAT);
        }

        timeLimitTimer = null;
        timeLimitHandler = null;
    }

    /**
     * Synchronized so this write cannot land between a tick's read and its decrement.
     */
    public synchronized void setTimeLimitProgress(int value) {
        timeLimitProgress = value;
    }

    /**
     * Hides the bar once per restart cycle, but the next tick with time left makes it visible
     * again.
     */
    public void hideTimeLimit() {
        if (!isPlayStarted && isQuiz()) {
            timeLimitProgressLayout.setVisibility(View.INVISIBLE);
            isPlayStarted = true;
        }
    }

    public boolean isQuiz() {
        return moduleType == 13;
    }

    /**
     * Starts the timer but zeroes the progress, so the ticks stay idle until resumeCountDown loads
     * the full time.
     */
    public void initTimeLimitForAudio(long durationRatio) {
        if (isQuiz()) {
            startCountDown(durationRatio);
            setTimeLimitProgress(0);
        }
    }

    /**
     * Ticks count down from whatever timeLimitProgress holds, for example the full 15000 ms set by
     * createTimeLimitView.
     */
    public void initTimeLimit(long durationRatio) {
        if (isQuiz()) {
            startCountDown(durationRatio);
        }
    }

    /**
     * Pauses the ticks and clears both guards so resumeCountDown and hideTimeLimit act again.
     */
    public void restartCountdown() {
        setTimeLimitProgress(0);
        isPlayFinished = false;
        isPlayStarted = false;
    }

    public void onCorrect() {
        // While a correct option is still unpicked, the unpicked options are re-enabled; otherwise
        // the quiz countdown is paused and reset.
        if (!isQuestionFinished()) {
            enableOptions(true);
        } else if(isQuiz()) {
            restartCountdown();
        }
    }

    public void onNextQuestionForTextImage() {
        enableOptions(true);
        showOptionsEnabled();
        if (isQuiz()) {
            // Reloads the full time directly, unlike the audio path, which waits for
            // resumeCountDown.
            setTimeLimitProgress(TIME_LIMIT_DURATION);
        }
    }

    public void onNextQuestionForAudio() {
        if (isQuiz()) {
            // Only pauses and resets the guards, so counting starts at the next resumeCountDown.
            restartCountdown();
        }
    }

    public void setActivityPaused(boolean activityPaused) {
        this.activityPaused = activityPaused;
    }
}
