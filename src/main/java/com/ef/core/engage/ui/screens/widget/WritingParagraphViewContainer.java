/*
 * A writing-exercise view that shows the view model's paragraph items either as fixed text or as
 * word-limited editors, collects what the user wrote and reports the submission status. bindModel
 * wires in the view model, labels and media; updateByCachedData then posts a rebuild of the
 * paragraph views through setDataSource and chooses between the editing layout and a status screen
 * for an earlier answer. Editors report word progress through onTextChanging and the limit
 * callbacks, which together keep the next button enabled only while every editor holds valid
 * input. onNextClick hands the collected texts to the view model, updateBySubmittedResult shows
 * success or failure, and onReviewAnswer can refill the editors read-only from earlier answers.
 * The flags reviewMode, feedbackReady and hasPendingSubmission steer which of these paths reacts.
 */
package com.ef.core.engage.ui.screens.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.AnswerStatus;
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.WritingParagraphViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.BooleanListener;

public class WritingParagraphViewContainer extends LinearLayout implements AbstractGapFillContainer<WritingParagraphViewModel>, EditorCounter.InputTextChangingEventListener, WritingFeedbackStatusListener {

    /**
     * Kept after construction because setDataSource inflates a text view for each fixed paragraph.
     */
    private final LayoutInflater layoutInflater;

    @InjectView(R.id.progressbar_words)
    ProgressBar progressBarWords;

    @InjectView(R.id.content_layout_wrapper)
    ScrollView contentLayoutWrapper;

    @InjectView(R.id.media_view_parent)
    FrameLayout mediaViewParent;

    @InjectView(R.id.content_layout)
    LinearLayout contentLayout;

    @InjectView(R.id.textview_introduction)
    TextView textViewIntroduction;

    @InjectView(R.id.image_sent_result)
    ImageView imageView;

    @InjectView(R.id.sent_result_header)
    TextView textViewResultHeader;

    @InjectView(R.id.sent_result_detail)
    TextView textViewResultDetail;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectView(R.id.button_next)
    Button buttonNext;

    @InjectView(R.id.layout_writing_introduction)
    LinearLayout layoutWritingIntroduction;

    @InjectView(R.id.textview_status)
    TextView textViewStatus;

    @InjectView(R.id.text_status_note)
    TextView textViewStatusNote;

    @InjectView(R.id.button_review)
    Button buttonReview;

    @InjectView(R.id.top_down_message)
    TextView message;

    @InjectView(R.id.textview_writing)
    TextView textViewWriting;

    /**
     * Created in bindModel; pause, resume and dispose are forwarded to it only when it is
     * non-null.
     */
    private MediaView mediaViewComponent;

    /**
     * Editors in paragraph order; hasValidInput checks them all and onReviewAnswer fills them by
     * index, so their order must match the order of the brace-wrapped saved answers.
     */
    private List<EditorCounter> editorCounterList = new ArrayList<>();
    /**
     * Every paragraph view, fixed or editable, in display order; read by getTextInputsFromUser to
     * build the answer list.
     */
    private List<View> textSourceViews = new LinkedList<>();

    private List<WritingMaterialViewModel.ParagraphItem> paragraphItems;

    /**
     * Set by onNextClick; updateBySubmittedResult changes the result area only while this is true.
     */
    boolean hasPendingSubmission;
    WritingParagraphViewModel viewModel;
    private BooleanListener navigationActionListener;

    /**
     * Milliseconds the slide-down message stays shown; showMessage also uses it as the length of
     * its initial fade.
     */
    public static final int MESSAGE_VISIBLE_DURATION = 2000;
    /**
     * Milliseconds for the message to slide in or out.
     */
    public static final int MESSAGE_FADING_DURATION = 300;
    /**
     * Set when a cached record is found or saved answers are shown; it makes progress changes
     * animate, makes updateBySubmittedResult do nothing and is passed to the navigation listener.
     */
    boolean reviewMode;
    ArrayList<String> previousAnswers;
    /**
     * Set only for a cached SYNCED status, which turns the review button into a plain continue
     * action.
     */
    boolean feedbackReady;


    public WritingParagraphViewContainer(Context context) {
        this(context, null);
    }

    /**
     * The layout must be inflated into this view, attached, before ButterKnife.inject, because
     * injection looks the views up among this view's children.
     */
    public WritingParagraphViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_free_paragraph, this, true);

        ButterKnife.inject(this);
    }

    /**
     * Builds one view per paragraph item and inserts them into contentLayout in item order,
     * rebuilding both tracking lists to match.
     */
    final void setDataSource(List<WritingMaterialViewModel.ParagraphItem> paragraphItems) {
        Preconditions.checkNotNull(paragraphItems);

        editorCounterList.clear();
        textSourceViews.clear();
        this.paragraphItems = paragraphItems;

        // paragraph views are inserted right after the notepad view
        int notepadCount = contentLayout.getChildCount();
        // Stays 0 when no notepad_parent child exists, so paragraphs then go to the top; with the
        // notepad at index 2 the first paragraph goes to index 3.
        int pfrontGapNum = 0;
        for (int i = 0; i < notepadCount; i++) {
            View childAt = contentLayout.getChildAt(i);
            if (childAt.getId() == R.id.notepad_parent) {
                pfrontGapNum = i + 1;
                break;
            }
        }

        int margin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        for (WritingMaterialViewModel.ParagraphItem item : this.paragraphItems) {
            // Items with limitationEnabled become editors with word limits and this container as
            // their listener; the rest render item.text as HTML.
            if (item.limitationEnabled) {
                EditorCounter editorCounter = new EditorCounter(getContext());
                editorCounterList.add(editorCounter);
                editorCounter.setEventListener(this);
                editorCounter.setHint(item.hintMessage);
                editorCounter.setLimit(item.maxWordsNum, item.minWordsNum);

                // Incrementing after each insert keeps item order: with a start of 3 the first
                // item lands at 3 and the next at 4.
                contentLayout.addView(editorCounter, pfrontGapNum++);
                ((LinearLayout.LayoutParams) editorCounter.getLayoutParams()).setMargins(margin, margin, margin, margin);

                textSourceViews.add(editorCounter);
            } else {
                TextView view = (TextView) layoutInflater.inflate(R.layout.view_paragraph_text, null);
                view.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(item.text)));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(margin, margin, margin, margin);
                view.setLayoutParams(layoutParams);

                contentLayout.addView(view, pfrontGapNum++);

                textSourceViews.add(view);
            }
        }
        // With no editors hasValidInput returns true, so a page of fixed text only starts with the
        // button enabled.
        buttonNext.setEnabled(hasValidInput());
    }

    @Override
    public void updateByCachedData(boolean loaded, AnswerStatus status, List<String> previousAnswers) {

        final boolean recordFound = loaded;
        final AnswerStatus answerStatus = status;
        final List<String> answers = previousAnswers;
        // The work is posted to the view's message queue so it runs on the UI thread; viewModel
        // must be bound by then, because the runnable reads its paragraph items.
        post(new Runnable() {
            public void run() {
                setDataSource(viewModel.getParagraphItems());

                // An earlier answer exists: hide the editors and show the status screen, colouring
                // it as a failure unless the status is SYNCED.
                if (recordFound) {
                    reviewMode = true;
                    contentLayoutWrapper.setVisibility(INVISIBLE);
                    layoutWritingIntroduction.setVisibility(VISIBLE);

                    int color = getContext().getResources().getColor(R.color.writing_answer_submitted_failure);
                    String statusText;
                    String statusNote;
                    switch (answerStatus) {
                        case WAITING:
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_AWAITING_FEEDBACK);
                            statusNote = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED_BODY);
                            break;
                        case SYNCED:
                            color = getContext().getResources().getColor(R.color.writing_answer_submitted);
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMITTED);
                            statusNote = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_FEEDBACK_READY);
                            feedbackReady = true;

                            buttonReview.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_CONTINUE));

                            break;
                        // Any status other than WAITING and SYNCED is shown with the failure
                        // texts.
                        default:
                            statusNote = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE_BODY);
                            statusText = viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE);
                            break;
                    }
                    textViewStatus.setTextColor(color);
                    textViewStatus.setText(statusText);
                    textViewStatusNote.setText(statusNote);

                    // answers must be non-null when a record is found, since the ArrayList copy
                    // constructor rejects null.
                    WritingParagraphViewContainer.this.previousAnswers = new ArrayList<String>(answers);
                } else {
                    contentLayoutWrapper.setVisibility(VISIBLE);
                    layoutWritingIntroduction.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void updateBySubmittedResult(final AnswerStatus answerStatus) {
        AppLogger.log(">>> Answer submitted status: " + answerStatus);
        // Posted to the UI thread; in review mode the status is ignored, and without a pending
        // submission nothing changes.
        post(new Runnable() {
            @Override
            public void run() {
                if (reviewMode) {
                    return;
                }

                if (hasPendingSubmission) {
                    switch (answerStatus) {
                        // WAITING and SYNCED both count as success; a status outside the three
                        // cases shows no message but still relabels and enables the button.
                        case WAITING:
                        case SYNCED:
                            showSentMessage(true);
                            break;
                        case SUBMISSION_FAILURE:
                            showSentMessage(false);
                            break;
                    }

                    buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
                    buttonNext.setEnabled(true);

                    // Scrolling is posted on the wrapper so it runs after the newly shown result
                    // views are laid out and fullScroll reaches the new bottom.
                    contentLayoutWrapper.post(new Runnable() {
                        public void run() {
                            contentLayoutWrapper.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setNavigationActionListener(BooleanListener listener) {
        navigationActionListener = listener;
    }

    /**
     * Shows the success or failure icon with matching header and body texts, and hides the
     * submission progress bar.
     */
    public void showSentMessage(boolean success) {
        imageView.setVisibility(View.VISIBLE);
        Drawable image = success ? getResources().getDrawable(R.drawable.icon_success) : getResources().getDrawable(R.drawable.icon_fail);
        imageView.setImageDrawable(image);

        textViewResultHeader.setVisibility(View.VISIBLE);
        textViewResultDetail.setVisibility(View.VISIBLE);

        if (success) {
            textViewResultHeader.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED));
            textViewResultDetail.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_RECEIVED_BODY));
        } else {
            textViewResultHeader.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE));
            textViewResultDetail.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_SUBMISSION_FAILURE_BODY));
        }

        if (progressBar != null) {
            progressBar.setVisibility(INVISIBLE);
        }
    }

    /**
     * In review mode the word bar animates to the new value over two seconds; while editing it
     * jumps at once.
     */
    @Override
    public void onTextChanging(int totalGaps, int progress) {
        if (reviewMode) {
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBarWords, "progress", progress);
            animation.setDuration(2000); //in milliseconds
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        } else {
            progressBarWords.setProgress(progress);
        }

        // Re-checked on every change, so the button can come back on after a limit callback
        // disabled it once all editors are valid again.
        buttonNext.setEnabled(hasValidInput());
    }

    /**
     * Crossing the upper limit disables submission and shows the slide-down warning.
     */
    @Override
    public void onHitUpperLimitation() {
        buttonNext.setEnabled(false);

        showMessage(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_USE_LESS_WORDS), getResources().getColor(R.color.multichoice_incorrect));
    }

    @Override
    public void onHitLowerLimitation() {
        buttonNext.setEnabled(false);
    }

    /**
     * True only when every editor reports valid input, and also true for an empty list.
     */
    private boolean hasValidInput() {
        for (EditorCounter editorCounter : editorCounterList) {
            if (!editorCounter.hasValidInput()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void bindModel(WritingParagraphViewModel model) {
        Preconditions.checkNotNull(model);

        // setFormattedWordsPrefix is called on the EditorCounter class, not on an instance.
        EditorCounter.setFormattedWordsPrefix(model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_FORMATTED_WORDS),
                model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_FORMATTED_WORD));

        buttonReview.setText(model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_REVIEW_WHAT_I_WROTE));
        textViewWriting.setText(model.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_WRITING));

        viewModel = model;
        // viewModel is assigned before setView so later posted callbacks can read it.
        viewModel.setView(this);

        textViewIntroduction.setText(viewModel.getInstruction());
        buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_GET_FEEDBACK));

        mediaViewComponent = Utils.inflateMediaComponent(model.getMediaViewModel(), mediaViewParent);
    }

    /**
     * Collects the paragraph texts in display order: a TextView source gives its plain text,
     * otherwise an EditorCounter's content is wrapped in braces, such as "{my text}".
     */
    private List<String> getTextInputsFromUser() {
        List<String> result = new LinkedList<>();

        for (View source : textSourceViews) {
            if (source instanceof TextView) {
                String val = ((TextView)source).getText().toString();
                result.add(val);
            } else if (source instanceof EditorCounter) {
                EditorCounter editorCounter = (EditorCounter) source;
                String val = editorCounter.getTextContent();

                result.add("{" + val + "}");
            }
        }
        return result;
    }

    @OnClick(R.id.button_next)
    void onNextClick() {
        List<String> answers = getTextInputsFromUser();
        // The flag is set before the inputs are processed so that a status reported for this
        // submission is displayed.
        hasPendingSubmission = true;
        viewModel.processUserInputs(answers);
        if (navigationActionListener != null) {
            navigationActionListener.onNext(reviewMode);
        }
    }

    /**
     * Three outcomes: with feedback ready it navigates on; with saved answers it shows them
     * read-only in the editors; otherwise it shows a toast and navigates.
     */
    @OnClick(R.id.button_review)
    void onReviewAnswer() {

        if (feedbackReady) {
            if (navigationActionListener != null) {
                navigationActionListener.onNext(true);
            }
        } else if (previousAnswers != null && previousAnswers.size() > 0) {
            contentLayoutWrapper.setVisibility(VISIBLE);
            layoutWritingIntroduction.setVisibility(GONE);

            buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
            buttonNext.setEnabled(true);

            List<String> reviewAnswers = new LinkedList<String>();
            for (String answer : previousAnswers) {
                // Only brace-wrapped answers belong to editors; "{Hello}" becomes "Hello", and
                // plain fixed-text entries are skipped.
                if (answer.startsWith("{") && answer.endsWith("}")) {
                    String text = answer.substring(1, answer.length() - 1);
                    reviewAnswers.add(text);
                }
            }

            int questionNum = editorCounterList.size();
            int answerNum = reviewAnswers.size();

            // The saved answers must match the editors one to one: ["Intro", "{A}", "{B}"] with
            // two editors gives [A, B] and passes, while a third editor would throw.
            if (answerNum != questionNum) {
                throw new IllegalStateException(String.format("loaded answers number %d is not equal to blanks to be filled with number %d", answerNum, questionNum));
            }
            reviewMode = true;
            // Each editor gets its saved text and is locked against editing.
            for (int i = 0; i < questionNum; i++) {
                EditorCounter editorCounter = editorCounterList.get(i);
                editorCounter.setTextContent(reviewAnswers.get(i));
                editorCounter.enableEditing(false);
            }
        } else {
            Toast.makeText(getContext(), "Get no answers to review, please try again later", Toast.LENGTH_SHORT).show();
            if (navigationActionListener != null) {
                navigationActionListener.onNext(reviewMode);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        navigationActionListener = null;
        if (viewModel != null) {
            viewModel.dispose();
        }
        if (mediaViewComponent != null) {
            mediaViewComponent.onDispose();
        }
    }

    /**
     * Cancels a running message animation and clears its start delay and listener so the next
     * animation starts without them.
     */
    private void clearMessageAnimation() {
        message.animate().setStartDelay(0).setListener(null).cancel();
    }

    /**
     * Brings the message above its siblings, fades it out over MESSAGE_VISIBLE_DURATION, then sets
     * the new text and colour and slides it in.
     */
    private void showMessage(final String text, final int color) {
        clearMessageAnimation();
        message.bringToFront();

        message.animate()
                .alpha(0f)
                .setDuration(MESSAGE_VISIBLE_DURATION)
                .withEndAction(new Runnable() {
                    public void run() {
                        message.setText(text);
                        message.setBackgroundColor(color);
                        revealMessage();
                    }
                })
                .start();
    }

    /**
     * Puts the message one height above its place, slides it down over MESSAGE_FADING_DURATION,
     * then hides it MESSAGE_VISIBLE_DURATION later.
     */
    final void revealMessage() {
        clearMessageAnimation();
        message.setVisibility(View.VISIBLE);
        message.setAlpha(1);

        // before the first layout pass the message has no height yet
        int minHeight = getResources().getDimensionPixelSize(R.dimen.multichoice_instruction_height);
        if (message.getHeight() == 0) {
            message.setTranslationY(-minHeight);
        } else {
            message.setTranslationY(-message.getHeight());
        }

        message.animate().translationY(0).setDuration(MESSAGE_FADING_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideMessage();
                    }
                }, MESSAGE_VISIBLE_DURATION);
            }
        }).start();
    }

    /**
     * Slides the message up by its own height and marks it GONE once the slide ends.
     */
    final void hideMessage() {
        clearMessageAnimation();
        message.animate().translationY(-message.getHeight()).setDuration(MESSAGE_FADING_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                message.setVisibility(View.GONE);
            }
        }).start();
    }


    /**
     * Pause and resume are forwarded to the media component, which stays null if bindModel has not
     * run.
     */
    @Override
    public void onPause() {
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
