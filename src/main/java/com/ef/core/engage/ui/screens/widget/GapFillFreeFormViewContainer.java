/*
 * Hosts a free-form writing exercise: it inflates its layout, binds a GapFillFreeFormViewModel,
 * registers itself with it through setView, and reacts to two model callbacks. updateByCachedData
 * shows either the writing editor or a status screen for an earlier record, and
 * updateBySubmittedResult shows the outcome after the Next button has sent the text. The Review
 * button either moves on, reloads the stored answer for viewing, or gives up and moves on.
 * bindModel has to run before anything that reads viewModel, and the flags reviewMode,
 * hasPendingSubmission and feedbackReady, shared between the callbacks and the click handlers,
 * decide which screen and which messages appear.
 */
package com.ef.core.engage.ui.screens.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.KeyBoardVisibilityMonitor;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.AnswerStatus;
import com.ef.core.engage.ui.viewmodels.GapFillFreeFormViewModel;
import com.ef.core.engage.ui.viewmodels.listener.AnswerCorrectionChecker;
import com.ef.core.engage.ui.viewmodels.listener.AnswerResultObserver;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppLogger;
import unnamed.BooleanListener;

import static com.ef.core.engage.ui.utils.ApplicationBlurbs.*;

public class GapFillFreeFormViewContainer extends RelativeLayout implements AbstractGapFillContainer<GapFillFreeFormViewModel>, WritingFeedbackStatusListener, AnswerResultObserver {

    private static final String TAG = GapFillFreeFormViewContainer.class.getSimpleName();

    @InjectView(R.id.text_content)
    GapFillTextView textView;

    @InjectView(R.id.text_instruction)
    TextView instructionText;

    @InjectView(R.id.button_next)
    Button buttonNext;

    @InjectView(R.id.image_sent_result)
    ImageView imageView;

    @InjectView(R.id.sent_result_header)
    TextView textViewResultHeader;

    @InjectView(R.id.sent_result_detail)
    TextView textViewResultDetail;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectView(R.id.scrollView_writing)
    ScrollView writingScrollView;

    @InjectView(R.id.layout_writing_introduction)
    LinearLayout layoutWritingIntroduction;

    @InjectView(R.id.text_status_note)
    TextView textViewStatusNote;

    @InjectView(R.id.button_review)
    Button buttonReview;

    @InjectView(R.id.textview_status)
    TextView textViewStatus;

    @InjectView(R.id.textview_writing)
    TextView textViewWriting;

    @InjectView(R.id.media_view_parent)
    FrameLayout mediaViewParent;

    private MediaView mediaViewComponent;

    private BooleanListener navigationActionListener;
    private KeyBoardVisibilityMonitor.KeyBoardStateListener keyboardListener;

    GapFillFreeFormViewModel viewModel;
    /**
     * Set when a cached record is found; while true, submission results are not shown.
     */
    boolean reviewMode;
    /**
     * Copy of the cached answers; only the first entry is reloaded when reviewing.
     */
    List<String> previousAnswers;
    /**
     * Set by onNextClick so that submission results are shown only after this view has sent an
     * answer.
     */
    boolean hasPendingSubmission;
    /**
     * True only after a cached record in the SYNCED state, which turns the Review button into a
     * plain move-on action.
     */
    boolean feedbackReady;

    public GapFillFreeFormViewContainer(Context context) {
        this(context, null);
    }

    public GapFillFreeFormViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_layout_gap_fill_freeform, this, true);
        ButterKnife.inject(this);
        // Hides the Next button while the soft keyboard is up and shows it again when the keyboard
        // closes; it is registered in bindModel.
        keyboardListener = new KeyBoardVisibilityMonitor.KeyBoardStateListener() {
            @Override
            public void onKeyboardVisible() {
                buttonNext.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                buttonNext.setVisibility(View.VISIBLE);
            }
        };
    }

    public void setAnswerCorrectionChecker(AnswerCorrectionChecker answerCorrectionChecker) {
        // A null checker throws NullPointerException here instead of reaching the text view.
        Preconditions.checkNotNull(answerCorrectionChecker);
        textView.setAnswerCorrectionChecker(answerCorrectionChecker);
    }

    /**
     * Picks the success or failure icon and the matching header and body blurbs; viewModel must
     * already be bound. The progress bar, when present, is hidden once a result is known.
     */
    public void showSentMessage(boolean success) {
        imageView.setVisibility(View.VISIBLE);
        Drawable drawable;

        if (success) {
            drawable = getResources().getDrawable(R.drawable.icon_success);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_fail);
        }
        imageView.setImageDrawable(drawable);
        textViewResultHeader.setVisibility(VISIBLE);
        textViewResultDetail.setVisibility(VISIBLE);
        if (success) {
            textViewResultHeader.setText(viewModel.getStaticBlurbTranslation(BLURB_SUBMISSION_RECEIVED));
            textViewResultDetail.setText(viewModel.getStaticBlurbTranslation(BLURB_SUBMISSION_RECEIVED_BODY));
        } else {
            textViewResultHeader.setText(viewModel.getStaticBlurbTranslation(BLURB_SUBMISSION_FAILURE));
            textViewResultDetail.setText(viewModel.getStaticBlurbTranslation(BLURB_SUBMISSION_FAILURE_BODY));
        }
        if (progressBar != null) {
            progressBar.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void bindModel(GapFillFreeFormViewModel viewModel) {
        this.viewModel = viewModel;
        buttonReview.setText(this.viewModel.getStaticBlurbTranslation(BLURB_REVIEW_WHAT_I_WROTE));
        textViewWriting.setText(this.viewModel.getStaticBlurbTranslation(BLURB_WRITING));
        // Registers this view with the model, which later calls updateByCachedData and
        // updateBySubmittedResult on it.
        this.viewModel.setView(this);

        // setup this view to listen the keyboard state to hide and show the next button.
        KeyBoardVisibilityMonitor.assistActivity((Activity) getContext(), keyboardListener);

        textView.setInputStyle(this.viewModel.getInputStyle());
        textView.setEditorHint(this.viewModel.getInputHint());
        textView.setEditorWarningMsg(this.viewModel.getInputWarningMessage());
        textView.setEditorConfirmText(this.viewModel.getStaticBlurbTranslation(BLURB_OK));
        // The editor starts with an empty answer list and the model's raw text.
        textView.setDataSource(new ArrayList<String>(), this.viewModel.getRawText());

        textView.setAnswerResultObserver(this);
        textView.setAnswerCorrectionChecker(this.viewModel.getCorrectionChecker());
        instructionText.setText(this.viewModel.getInstruction());
        textView.setWordCountMaxLimitation(this.viewModel.getWordLimit());
        buttonNext.setText(this.viewModel.getStaticBlurbTranslation(BLURB_GET_FEEDBACK));
        // Kept so it can be paused, resumed and disposed with this view.
        mediaViewComponent = Utils.inflateMediaComponent(this.viewModel.getMediaViewModel(), this.mediaViewParent);
    }

    @Override
    public void setNavigationActionListener(BooleanListener navigationActionListener) {
        this.navigationActionListener = navigationActionListener;
    }


    @Override
    public void updateByCachedData(final boolean recordFound, final AnswerStatus state, final List<String> answers) {
        // Posting puts the view changes on the UI thread's message queue, whatever thread the
        // model calls from.
        post(new Runnable() {
            @Override
            public void run() {
                if (recordFound) {
                    reviewMode = true;
                    writingScrollView.setVisibility(View.INVISIBLE);
                    layoutWritingIntroduction.setVisibility(View.VISIBLE);

                    String statusText;
                    String statusNote;
                    int color;

                    // customize status note text depending on state
                    switch (state) {
                        case SYNCED:
                            color = getContext().getResources().getColor(R.color.writing_answer_submitted);
                            statusText = viewModel.getStaticBlurbTranslation(BLURB_SUBMITTED);
                            statusNote = viewModel.getStaticBlurbTranslation(BLURB_FEEDBACK_READY);
                            feedbackReady = true;
                            buttonReview.setText(viewModel.getStaticBlurbTranslation(BLURB_CONTINUE));
                            break;
                        case WAITING:
                            color = getContext().getResources().getColor(R.color.writing_answer_submitted_failure);
                            statusText = viewModel.getStaticBlurbTranslation(BLURB_AWAITING_FEEDBACK);
                            statusNote = viewModel.getStaticBlurbTranslation(BLURB_SUBMISSION_RECEIVED_BODY);
                            break;
                        case SUBMISSION_FAILURE:
                        default:
                            color = getContext().getResources().getColor(R.color.writing_answer_submitted_failure);
                            statusText = viewModel.getStaticBlurbTranslation(BLURB_SUBMISSION_FAILURE);
                            statusNote = viewModel.getStaticBlurbTranslation(BLURB_SUBMISSION_FAILURE_BODY);
                    }

                    textViewStatus.setTextColor(color);
                    textViewStatus.setText(statusText);
                    textViewStatusNote.setText(statusNote);
                    // Copied so later changes to the caller's list do not affect the review.
                    previousAnswers = new ArrayList<>(answers);
                } else {
                    // With no earlier record the editor is shown and the introduction panel is
                    // hidden.
                    writingScrollView.setVisibility(View.VISIBLE);
                    layoutWritingIntroduction.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void updateBySubmittedResult(final AnswerStatus state) {
        AppLogger.log(">>> Answer submitted status: " + state);
        post(new Runnable() {
            @Override
            public void run() {
                // WAITING and SYNCED both count as a successful send; any other state shows no
                // message, but Next is still relabelled and enabled.
                if (!reviewMode && hasPendingSubmission) {
                    switch (state) {
                        case WAITING:
                        case SYNCED:
                            showSentMessage(true);
                            break;
                        case SUBMISSION_FAILURE:
                            showSentMessage(false);
                            break;
                    }
                    buttonNext.setText(viewModel.getStaticBlurbTranslation(BLURB_NEXT));
                    buttonNext.setEnabled(true);

                    // scroll to bottom
                    writingScrollView.post(new Runnable() {
                        public void run() {
                            writingScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onIdleState() {

    }

    @OnClick(R.id.button_next)
    void onNextClick() {
        // The whole formatted text is sent as a single answer.
        String userResponse = textView.getFormattedFullText();
        hasPendingSubmission = true;
        viewModel.processUserInputs(Arrays.asList(userResponse));
        if (navigationActionListener != null) {
            // The navigation listener is told whether the text view is in review mode.
            navigationActionListener.onNext(textView.isReviewMode());
        }
    }

    @OnClick(R.id.button_review)
    void onReviewAnswer() {
        // Three outcomes: feedback ready means move on; a stored answer means show it for review;
        // otherwise a toast is shown and the view still moves on.
        if (feedbackReady) {
            if (navigationActionListener != null) {
                navigationActionListener.onNext(true);
            }
        } else if (previousAnswers != null && previousAnswers.size() > 0) {
            // The stored answer is loaded into the editor in review mode, the editor replaces the
            // introduction panel, and Next is offered as the way forward.
            textView.setInputStyle(viewModel.getInputStyle());
            textView.setReviewMode(true);
            textView.setDataSource(new ArrayList<String>(), previousAnswers.get(0));

            writingScrollView.setVisibility(View.VISIBLE);
            layoutWritingIntroduction.setVisibility(View.GONE);
            buttonNext.setText(viewModel.getStaticBlurbTranslation(BLURB_NEXT));
            buttonNext.setEnabled(true);
        } else {
            Toast.makeText(getContext(), "Get no answers to review, please try again later", Toast.LENGTH_SHORT).show();
            if (navigationActionListener != null) {
                navigationActionListener.onNext(true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the text view's links back to this view and the model, then disposes of
        // the keyboard monitor, the model and the media component.
        textView.setAnswerCorrectionChecker(null);
        textView.setAnswerResultObserver(null);
        KeyBoardVisibilityMonitor.dispose();
        if (viewModel != null) {
            viewModel.dispose();
        }
        if (mediaViewComponent != null) {
            mediaViewComponent.onDispose();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }


    @Override
    public void onAnswerCorrectForFirstTime(int i) {

    }

    @Override
    public void onHandleAllAnswerCorrect(boolean b) {
        // Next is enabled only while the text view reports that all answers pass the correction
        // checker.
        buttonNext.setEnabled(b);
    }


    @Override
    public void onAnswerSelected(int currentSelectedIndex, int totalSelected, int expectedAnswer) {

    }

    @Override
    public void onPause() {
        // Pause and resume are passed to the media component, if one was inflated.
        if (mediaViewComponent != null) {
            mediaViewComponent.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mediaViewComponent != null) {
            mediaViewComponent.onResume();
        }
    }
}
