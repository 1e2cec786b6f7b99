/*
 * Hosts a GapFillTextView and passes calls between it and a GapFillViewModel. bindModel pushes the
 * model's settings into the text view and registers this container both as the text view's
 * observer and as the model's view. After that, onUpdate loads each text with its options.
 * Observer calls flow back: each selection updates the model's count of finished answers, a
 * first-time right answer adds to its score, and the all-correct report turns the next button on
 * or off. Detaching from the window unhooks the observer, checker and listener, and disposes of
 * the model and the media.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.GapFillViewModel;
import com.ef.core.engage.ui.viewmodels.listener.AnswerResultObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.BooleanListener;

/**
 * Multiple-selection gap fill: each gap of the text is filled from its own option list. An answer
 * right at the first choice counts for the score; the learner goes on once every gap is right.
 */
public class GapFillViewContainer extends RelativeLayout implements AbstractGapFillContainer<GapFillViewModel>, AnswerResultObserver {

    private final GapFillTextView textView;
    private final TextView instructionText;
    private final Button buttonNext;
    private final ScrollView scrollView;
    private final FrameLayout mediaViewParent;

    private MediaView mediaViewComponent;
    private BooleanListener navigationActionListener;
    private GapFillViewModel viewModel;

    public GapFillViewContainer(Context context) {
        this(context, null);
    }

    public GapFillViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view with attachToRoot set to true, so the ids below are found among
        // its children; an id missing from the layout leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.view_layout_gap_fill, this, true);
        textView = (GapFillTextView) findViewById(R.id.text_content);
        instructionText = (TextView) findViewById(R.id.text_instruction);
        buttonNext = (Button) findViewById(R.id.button_next);
        scrollView = (ScrollView) findViewById(R.id.scrollView_writing);
        mediaViewParent = (FrameLayout) findViewById(R.id.media_view_parent);

        buttonNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next is enabled only when every gap holds its right answer.
                if (navigationActionListener != null) {
                    navigationActionListener.onNext(true);
                }
            }
        });
    }

    /**
     * Binding registers this view with the model, which then sends the current text through
     * onUpdate; the model throws IllegalStateException when its material cannot be shown.
     */
    @Override
    public void bindModel(GapFillViewModel viewModel) {
        // A new prompt brings its own media: the previous one is let go first.
        if (mediaViewComponent != null) {
            mediaViewComponent.onDispose();
            // Empties the parent, so the new media component is its only child.
            mediaViewParent.removeAllViews();
        }
        this.viewModel = viewModel;

        instructionText.setText(viewModel.getIntroduction());
        buttonNext.setText(viewModel.getStaticBlurbTranslation(ApplicationBlurbs.BLURB_NEXT));
        textView.setInputStyle(viewModel.getInputStyle());
        textView.setWordCountMaxLimitation(viewModel.getWordNumMaxLimitation());
        // The checker is set before the observer because setAnswerResultObserver reports
        // completeness at once, and that report already uses the new checker.
        textView.setAnswerCorrectionChecker(viewModel.getAnswerCorrectionChecker());
        textView.setAnswerResultObserver(this);
        mediaViewComponent = Utils.inflateMediaComponent(viewModel.getMediaViewModel(), mediaViewParent);

        // Registered last, so the model's call to onUpdate finds the text view fully configured.
        viewModel.setView(this);
    }

    /**
     * Shows a new text with its gaps empty and their option lists.
     */
    public void onUpdate(String cleanSentence, List<String[]> options) {
        // Options are set before the data, so the new gaps find their lists from the first tap. An
        // empty answer list leaves every gap open, so the completeness report turns next off
        // unless the text has no gaps.
        textView.setReviewMode(false);
        textView.setOptions(options);
        textView.setDataSource(new ArrayList<String>(), cleanSentence);
        // Each new text starts scrolled to the top.
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void setNavigationActionListener(BooleanListener actionListener) {
        this.navigationActionListener = actionListener;
    }

    @Override
    public void onAnswerSelected(int currentSelectedIndex, int totalSelected, int expectedAnswer) {
        // Only the number of filled gaps is passed on; the gap index and the total are not used.
        viewModel.updateFinishedAnswers(totalSelected);
    }

    @Override
    public void onIdleState() {
    }

    @Override
    public void onAnswerCorrectForFirstTime(int selectIndex) {
        // This counts at most once per gap, since the text view reports only a first answer that
        // is right.
        viewModel.countNewCorrectAnswer();
    }

    @Override
    public void onHandleAllAnswerCorrect(boolean allCorrect) {
        buttonNext.setEnabled(allCorrect);
    }

    @Override
    public void onPause() {
        // Null until a model has been bound.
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The text view is unhooked before disposal, so no observer or checker call reaches the
        // disposed model.
        textView.setAnswerResultObserver(null);
        textView.setAnswerCorrectionChecker(null);
        navigationActionListener = null;
        if (viewModel != null) {
            viewModel.dispose();
        }
        if (mediaViewComponent != null) {
            mediaViewComponent.onDispose();
        }
    }
}
