/*
 * Runs a timed question flow as a state machine. setState moves through the instruction, answer
 * feedback, next question and final states, while ViewModelAdapter walks the prompts and their
 * user inputs and keeps score. The answer callbacks (onQuestionFinished, onQuestionSkip,
 * onTimeOut) and the states themselves schedule the next state through postState on one Handler,
 * so each newly posted state replaces any that is pending. A state that comes due while the
 * fragment is paused is parked in resumeState and replayed in onResume. Subclasses build the
 * content area and react to prompts, questions and states through empty hook methods. The injected
 * views must be bound before initialize runs.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.ui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;

public class BaseQuestionsFragment extends ActivityTemplateFragment implements QuestionFinishListener, QuestionTimeOutListener {

    /**
     * Delays and animation lengths in milliseconds; a feedback message stays up for
     * SHOW_MESSAGE_DURATION before the next state is posted.
     */
    protected static final long SHOW_MESSAGE_DURATION = 2 * 1000L;

    protected static final long FINISH_QUESTION_DELAY = 2 * 1000L;

    protected static final long INITIAL_STATE_DURATION = 2 * 1000L;

    protected static final long INSTRUCTION_FADE_DURATION = 200L;

    protected static final long SHRINK_QUESTION_VIEW_DURATION = 300L;

    protected static final long INSTRUCTION_TRANSITION_DURATION = 300L;

    /**
     * NULL_STATE means no parked state; the real states run from 1 to 8, and setState rejects
     * anything below STATE_INITIAL.
     */
    private static final int NULL_STATE = 0;

    protected static final int STATE_INITIAL = 1;

    protected static final int STATE_FIRST_QUESTION = 2;

    protected static final int STATE_TRY_AGAIN = 3;

    protected static final int STATE_CORRECT = 4;

    protected static final int STATE_NEXT_CHOICE = 5;

    protected static final int STATE_FINISH_QUESTION = 6;

    protected static final int STATE_NEXT_QUESTION = 7;

    protected static final int STATE_FINAL = 8;

    /**
     * Created in onCreate, before any view exists, so the order of user inputs is fixed from then
     * on.
     */
    protected ViewModelAdapter viewModelAdapter;

    protected int colourCorrect;

    protected int colourIncorrect;

    protected int colourTimeOut;

    /**
     * The last value passed to setState; onQuestionFinished reads it to tell whether the
     * instruction is still showing.
     */
    protected int state;

    protected String messageCorrectAll;

    protected String messageCorrectPart;

    protected String messageTimeOut;

    protected String messageTryAgain;

    protected String messageIncorrect;

    protected String messageHoldMic;

    protected String messageOneMoreChance;

    protected String messageMoveOn;

    /**
     * A single handler carries every scheduled state; postState clears it first, so at most one
     * state is ever pending.
     */
    protected Handler handler;

    private boolean paused;

    /**
     * A state that fired while paused; it holds the default 0 (NULL_STATE) when nothing is
     * waiting.
     */
    int resumeState;

    /**
     * These fields are filled by BaseQuestionsFragment$$ViewInjector when ButterKnife.inject runs
     * in onCreateView.
     */
    @InjectView(R.id.multiquestion_instruction)
    TextView instruction;

    @InjectView(R.id.multiquestion_message)
    TextView message;

    @InjectView(R.id.multiquestion_question_text)
    TextView questionText;

    @InjectView(R.id.multiquestion_input_container)
    RelativeLayout questionContainer;

    @Override
    public void onTimeOut() {
        // After the time-out message, the question is finished through STATE_FINISH_QUESTION,
        // where the adapter decides whether it counts as correct.
        showTimeOut();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        viewModelAdapter = new ViewModelAdapter(getPrompts(), isShuffled());

        Resources res = getResources();

        messageCorrectAll = getStaticTranslate(ApplicationBlurbs.BLURB_CORRECT);
        messageCorrectPart = getStaticTranslate(ApplicationBlurbs.BLURB_CORRECT_PART);
        messageTimeOut = getStaticTranslate(ApplicationBlurbs.BLURB_MULTICHOICE_TIME_OUT);
        messageTryAgain = getStaticTranslate(ApplicationBlurbs.BLURB_TRY_AGAIN);
        messageIncorrect = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT_ANSWER);
        messageHoldMic = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT_HOLD_MIC);
        messageOneMoreChance = getStaticTranslate(ApplicationBlurbs.BLURB_ONE_MORE_CHANCE);
        messageMoveOn = getStaticTranslate(ApplicationBlurbs.BLURB_INCORRECT_MOVE_ON);

        // Colours are resolved once here and passed to showMessage as message backgrounds.
        colourCorrect = res.getColor(R.color.multichoice_correct);
        colourIncorrect = res.getColor(R.color.multichoice_incorrect);
        colourTimeOut = res.getColor(R.color.multichoice_time_out_colour);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_multiquestion, container, false);

        // createContentView runs before ButterKnife.inject, so a subclass building its content
        // here cannot yet use the injected fields.
        createContentView(inflater, ButterKnife.<ViewGroup>findById(view, R.id.multiquestion_content_area));

        ButterKnife.inject(this, view);

        // This must follow inject, because initialize goes straight into setState, which uses
        // instruction and questionContainer.
        createIntroductionViewIfNeeded(view);

        return view;
    }

    protected void createIntroductionViewIfNeeded(View view) {

        // Start the task directly if any of the following conditions exist, otherwise show the
        // introduction view and wait until the continue button is clicked
        // 1. Required field (title or alt title) is empty
        // 2. Task is reopened from final task

        if ((TextUtils.isEmpty(getTitle())) || (TextUtils.isEmpty(getAltTitle())) || (isInFinalTask())) {
            // When the introduction is skipped, the state machine starts immediately.
            initialize();
        } else {
            inflateIntroductionView(view);
        }
    }

    private void inflateIntroductionView(View view) {
        // The introduction stub is inflated only on this path, so its views exist only once
        // inflate has returned.
        final ViewStub stub = (ViewStub) view.findViewById(R.id.viewstub_introduction_view);
        stub.inflate();
        Button startBtn = (Button) view.findViewById(R.id.startBtn);
        startBtn.setText(getStaticTranslate(ApplicationBlurbs.BLURB_CONTINUE));
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the stub has been inflated, setting its visibility applies to the inflated
                // introduction layout.
                stub.setVisibility(View.GONE);
                initialize();
            }
        });

        ((TextView) view.findViewById(R.id.titleTextView)).setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(getTitle())));
        ((TextView) view.findViewById(R.id.altTitleTextView)).setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(getAltTitle())));
    }

    protected void initialize() {
        // STATE_INITIAL is the single entry point into the state machine.
        setState(STATE_INITIAL);
    }

    @Override
    public void onPause() {
        // The handler is not cleared here, so pending states still fire and are parked by
        // postState's runnable.
        super.onPause();
        // While paused, delayed state changes are kept until onResume
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A parked state is replayed before paused is cleared; the replayed setState may schedule
        // further states.
        if (resumeState != NULL_STATE) {
            setState(resumeState);
            resumeState = NULL_STATE;
        }
        paused = false;
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup contentArea) {
        // Does nothing for base implementation
    }

    protected void onUpdatePrompt(PromptViewModel prompt) {
        // Does nothing for base implementation
    }

    /**
     * The base version hides the question text; subclasses that show a question override this.
     */
    protected void onUpdateQuestion(UserInputViewModel userInput) {
        questionText.setVisibility(View.GONE);
    }

    protected void onSetState(int state) {
        // Does nothing for base implementation
    }

    /**
     * By default, reaching STATE_FINAL ends the activity with false.
     */
    protected void onFinalState() {
        finishActivity(false);
    }

    protected boolean isPaused() {
        return paused;
    }

    /**
     * Clearing every callback means a new post cancels whatever was pending. For example,
     * STATE_CORRECT posts STATE_NEXT_CHOICE at 2000 ms, and an answer arriving earlier replaces
     * it. A delay of 0 still runs on a later pass of the message loop, never inside the caller.
     */
    protected void postState(final int state, long delayMillis) {
        // Cancel previous jobs
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the latest state survives a pause, because each parked state overwrites
                // resumeState.
                if (isPaused()) {
                    resumeState = state;
                } else {
                    setState(state);
                }
            }
        }, delayMillis);
    }

    protected void showQuestionTextFull(String text) {
        // questionText must sit in a RelativeLayout for this cast; pinning it to the bottom with
        // wrap_content height gives the full layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) questionText.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // forceLayout marks the root view so the changed rule and height are measured again.
        if (getView() != null) {
            getView().forceLayout();
        }

        questionText.setText(Html.fromHtml(text));

        questionText.setTextAppearance(getActivity(), R.style.MultiChoiceQuestionTextFull);
        questionText.setVisibility(TextView.VISIBLE);
    }

    protected void showQuestionTextReduced() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) questionText.getLayoutParams();
        // Zeroing the ALIGN_PARENT_BOTTOM entry removes the pin added in showQuestionTextFull, so
        // the animated height can take effect.
        int[] rules = params.getRules();
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 0; // Clear alignParentBottom rule

        int targetHeight = getResources().getDimensionPixelSize(R.dimen.multichoice_question_reduced_height);
        int currentHeight = questionText.getHeight();
        // The height animates from the current measured height to the reduced dimension over 300
        // ms, for example from 400 px down to 120 px. Each frame writes the height and sets the
        // params again to request a layout.
        ValueAnimator animator
                = ValueAnimator.ofInt(currentHeight, targetHeight)
                        .setDuration(SHRINK_QUESTION_VIEW_DURATION);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                params.height = value;
                questionText.setLayoutParams(params);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // getActivity is null if the fragment was detached before the animation ended, and
                // the style change is then skipped.
                if (getActivity() != null) {
                    // Apply the reduced style once the animation has finished
                    questionText.setTextAppearance(getActivity(), R.style.MultiChoiceQuestionTextReduced);
                }
            }
        });

        animator.start();
    }

    protected void hideQuestionText() {
        questionText.setVisibility(View.GONE);
    }

    protected void setState(int state) {
        AppLogger.log("setState " + state);
        this.state = state;
        switch (state) {
            // First the question is built and the instruction shown; after 2 s,
            // STATE_FIRST_QUESTION slides the instruction away.
            case STATE_INITIAL:
                updateQuestion();
                showInstruction();
                postState(STATE_FIRST_QUESTION, INITIAL_STATE_DURATION);
                break;
            case STATE_FIRST_QUESTION:
                hideInstruction();
                break;
            // The try-again message stays for 2 s, then STATE_NEXT_CHOICE hides it so the user can
            // answer again.
            case STATE_TRY_AGAIN:
                showTryAgain();
                postState(STATE_NEXT_CHOICE, SHOW_MESSAGE_DURATION);
                break;
            // If every part of the question is answered, the question is finished; otherwise
            // STATE_NEXT_CHOICE lets the user answer the remaining parts.
            case STATE_CORRECT:
                showCorrect();
                if (viewModelAdapter.isQuestionFinished()) {
                    postState(STATE_FINISH_QUESTION, SHOW_MESSAGE_DURATION);
                } else {
                    postState(STATE_NEXT_CHOICE, SHOW_MESSAGE_DURATION);
                }
                break;
            case STATE_NEXT_CHOICE:
                hideMessage();
                break;
            // The follow-up state is posted before counting but runs only after this method
            // returns, so the score shown already includes this question. For example, counters at
            // correct 2 and finished 2 become 2 and 3 if the question was failed.
            case STATE_FINISH_QUESTION:
                if (viewModelAdapter.hasNextQuestion()) {
                    postState(STATE_NEXT_QUESTION, 0);
                } else {
                    postState(STATE_FINAL, 0);
                }
                viewModelAdapter.onCorrect();
                updateScore(viewModelAdapter.getCorrectAnswers());
                updateQuestionProgress(viewModelAdapter.getFinishedAnswers());
                break;
            // The adapter advances first, so updateQuestion rebuilds the views for the new
            // position.
            case STATE_NEXT_QUESTION:
                viewModelAdapter.nextQuestion();
                updateQuestion();
                hideMessage();
                break;
            case STATE_FINAL:
                hideMessage();
                break;
        }

        // The subclass hook runs after the base handling for every state and before onFinalState.
        onSetState(state);

        if (state == STATE_FINAL) {
            onFinalState();
        }

        // These checks throw IllegalStateException for values below STATE_INITIAL, or when a hook
        // has called setState again and changed this.state.
        Preconditions.checkState(STATE_INITIAL <= state);
        Preconditions.checkState(this.state == state);
    }

    private void updateQuestion() {
        // onUpdatePrompt runs only at the first input of a prompt (inputNumber 0), so prompt-level
        // content is set once per prompt.
        questionContainer.removeAllViews();
        if (viewModelAdapter.getInputNumber() == 0) {
            onUpdatePrompt(viewModelAdapter.getPrompt());
        }
        onUpdateQuestion(viewModelAdapter.getUserInput());
    }

    private void showInstruction() {
        instruction.setText(getInstruction());
    }

    protected void hideInstruction() {
        // The instruction slides up by its own height.
        instruction
                .animate()
                .translationY(-instruction.getHeight())
                .setDuration(INSTRUCTION_TRANSITION_DURATION)
                .start();
    }

    /**
     * By default an option view is the TextView itself; subclasses with compound option views
     * override this.
     */
    protected TextView getOptionTextView(View view) {
        return (TextView) view;
    }

    protected void fadeOutInstruction() {
        instruction
                .animate()
                .alpha(0)
                .setDuration(INSTRUCTION_FADE_DURATION)
                .start();
    }

    protected void showCorrect() {
        // A fully answered question gets the all-correct text; a partly answered one gets the
        // partial text.
        showMessage(viewModelAdapter.isQuestionFinished() ? messageCorrectAll : messageCorrectPart, colourCorrect);
    }

    private void showTimeOut() {
        showMessage(messageTimeOut, colourTimeOut);
        postState(STATE_FINISH_QUESTION, SHOW_MESSAGE_DURATION);
    }

    protected void showTryAgain() {
        showMessage(messageTryAgain, colourIncorrect);
    }

    private void clearMessageAnimation() {
        // ViewPropertyAnimator keeps its start delay and listener between animate() calls, so both
        // are reset before cancelling. The next show or hide then starts from the current values.
        message.animate().setStartDelay(0).setListener(null).cancel();
        message.clearAnimation();
    }

    /**
     * The current message fades out over 200 ms; then the new text and colour are set and
     * revealMessage slides them in over 300 ms.
     */
    protected void showMessage(final String text, final int colour) {
        clearMessageAnimation();
        message
                .animate()
                .alpha(0)
                .setDuration(INSTRUCTION_FADE_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        message.setText(text);
                        message.setBackgroundColor(colour);
                        revealMessage();
                    }
                })
                .start();
    }

    /**
     * Alpha is restored because showMessage faded the message to 0. The message starts one height
     * above its place and slides to offset 0.
     */
    final void revealMessage() {
        clearMessageAnimation();
        message.setVisibility(View.VISIBLE);
        message.setAlpha(1f);
        message.setTranslationY(-message.getHeight());
        message
                .animate()
                .translationY(0)
                .setDuration(INSTRUCTION_TRANSITION_DURATION)
                .start();
    }

    private void hideMessage() {
        // Any running message animation is stopped before the message slides up out of view.
        clearMessageAnimation();
        message
                .animate()
                .translationY(-instruction.getHeight())
                .setDuration(INSTRUCTION_TRANSITION_DURATION)
                .start();
    }

    @Override
    public void onQuestionFinished(boolean correct) {
        if (state == STATE_INITIAL) {
            fadeOutInstruction();
        }
        if (correct) {
            postState(STATE_CORRECT, 0);
        } else {
            postState(STATE_TRY_AGAIN, 0);
        }
    }

    @Override
    public void onQuestionSkip() {
        postState(STATE_FINISH_QUESTION, 0);
    }

    /**
     * ViewModelAdapter is a cursor over the prompts (promptNumber) and each prompt's user inputs
     * (inputNumber), plus the correct and finished counts.
     */
    public static class ViewModelAdapter {

        private List<PromptViewModel> prompts;

        private QuestionInterface questionInterface;

        private boolean shuffle;

        /**
         * Both indexes start at 0, so getPrompt and getUserInput need a non-empty prompt list and
         * a prompt with at least one input.
         */
        private int promptNumber;

        private int inputNumber;

        private int correctAnswers;

        private int finishedAnswers;

        ViewModelAdapter(List<PromptViewModel> prompts, boolean shuffle) {
            this.prompts = prompts;
            this.shuffle = shuffle;

            // Shuffling happens once, at construction, and each prompt's own isShuffled flag
            // decides whether it is shuffled.
            shuffleQuestions(this.prompts);
        }

        // Shuffles the user inputs of every prompt whose shuffle flag is set and that has at least one user input
        private void shuffleQuestions(List<PromptViewModel> prompts) {
            for (PromptViewModel prompt : prompts) {
                if (prompt.isShuffled() && prompt.getUserInputCount() > 0) {
                    Collections.shuffle(prompt.getUserInputViewModelList());
                }
            }
        }

        void init() {
            setQuestion();
        }

        void setQuestionInterface(QuestionInterface questionInterface) {
            // A null interface is rejected with IllegalArgumentException.
            Preconditions.checkArgument(questionInterface != null);
            this.questionInterface = questionInterface;
        }

        public PromptViewModel getPrompt() {
            return prompts.get(promptNumber);
        }

        public ReadingMaterialViewModel getReadingMaterial() {
            return getPrompt().getReadingMaterialViewModel();
        }

        public UserInputViewModel getUserInput() {
            return getPrompt().getUserInputViewModelList().get(inputNumber);
        }

        public int getInputNumber() {
            return inputNumber;
        }

        /**
         * With prompts holding 2 and 1 inputs, the cursor moves (0,0) → (0,1) → (1,0). At (1,0) it
         * stays put, but setQuestion still resends the current question.
         */
        public void nextQuestion() {
            if (inputNumber + 1 < getPrompt().getUserInputCount()) {
                inputNumber++;
            } else if (promptNumber + 1 < prompts.size()) {
                inputNumber = 0;
                promptNumber++;
            }
            setQuestion();
        }

        public boolean hasNextQuestion() {
            // These are the same two conditions under which nextQuestion would move the cursor.
            return inputNumber + 1 < getPrompt().getUserInputCount()
                    || promptNumber + 1 < prompts.size();
        }

        /**
         * A finished question is always counted, but it counts as correct only if it was not
         * failed.
         */
        public void onCorrect() {
            if (!isQuestionFailed()) {
                correctAnswers++;
            }
            finishedAnswers++;
        }

        public boolean isQuestionFailed() {
            // With no interface set, a question is reported as neither failed nor finished.
            return questionInterface != null ? questionInterface.isQuestionFailed() : false;
        }

        public boolean isQuestionFinished() {
            return questionInterface != null ? questionInterface.isQuestionFinished() : false;
        }

        public int getFinishedAnswers() {
            return finishedAnswers;
        }

        public int getCorrectAnswers() {
            return correctAnswers;
        }

        private void setQuestion() {
            // This does nothing until an interface is set; otherwise it hands over a new
            // QuestionViewModel for the current prompt and input index.
            if (questionInterface != null) {
                PromptViewModel prompt = prompts.get(promptNumber);
                QuestionViewModel question = new QuestionViewModel(prompt, inputNumber);
                questionInterface.setQuestion(question);
            }
        }
    }
}
