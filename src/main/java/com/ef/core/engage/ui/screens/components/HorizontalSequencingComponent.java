/*
 * Horizontal sequencing question: words from the shuffled options are placed in a
 * FixSentenceContainerView for the learner to drag into order, and check compares each position to
 * the expected word list. The base class supplies the option lists, the check button, the
 * checkable flag and the finish listener; this class fills in the horizontal layouts.
 * addDragLayout must run before updateQuestion or check, because it is the only place the sentence
 * view is assigned. A drag in progress disables checking, and finishing a drag hands control back
 * to the base setCheckButton.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.FixSentenceContainerView;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * for horizontal sequencing question type.
 */
public class HorizontalSequencingComponent extends BaseSequencingComponent implements FixSentenceContainerView.Listener {

    private LinearLayout answerLayout;
    private FixSentenceContainerView sequencingView;

    public HorizontalSequencingComponent(Context context) {
        super(context);
    }

    @Override
    public View addSequencingLayout(LayoutInflater inflater, RelativeLayout optionLayout) {
        return inflater.inflate(R.layout.horizontal_sequencing_layout, optionLayout, false);
    }

    @Override
    public View addDragLayout(LayoutInflater inflater, RelativeLayout itemLayout) {
        // Wraps the base drag layout and keeps references to the answer row and sentence view
        // found inside it.
        View sequencingLayout = super.addDragLayout(inflater, itemLayout);
        answerLayout = (LinearLayout) sequencingLayout.findViewById(R.id.answerLayout);
        sequencingView = (FixSentenceContainerView) sequencingLayout.findViewById(R.id.fixSentenceView);
        sequencingView.setListener(this);
        return sequencingLayout;
    }

    @Override
    public void updateQuestion(List<OptionViewModel> options) {
        super.updateQuestion(options);
        // Old word views and stored words are cleared first so a new question does not keep the
        // previous one's words.
        sequencingView.removeAllViews();
        sequencingView.clearWords();
        sequencingView.initSubViews(shuffledOptions, R.layout.horizontal_sequencing_item, correctList);
    }

    @Override
    public void check() {
        // Checking is allowed once per drag: both outcomes reset checkable and gray out the button
        // until another drag finishes.
        if (checkable) {
            List<Integer> wrongIndexList = new ArrayList<>();
            boolean isFail = false;
            // Compares index by index, e.g. expected [a, b, c] against placed [a, c, b] gives
            // wrong indexes [1, 2]; any mismatch fails the whole answer.
            for (int i = 0; i < optionList.size(); i++) {
                String target = optionList.get(i);
                String source = sequencingView.getWord(i);
                if (!source.equals(target)) {
                    wrongIndexList.add(i);
                    isFail = true;
                }
            }
            if (!isFail) {
                setCorrectAnswer();
            } else {
                // On failure the question is marked failed and the listener is told false before
                // the wrong words are shaken.
                currentQuestionFailed = true;
                if (questionFinishListener != null) {
                    questionFinishListener.onQuestionFinished(false);
                }
                sequencingView.shakeWords(wrongIndexList);
            }
            checkable = false;
            checkBtn.setBackgroundResource(R.drawable.gray_round_bg);
        }
    }

    private void setCorrectAnswer() {
        // Replaces the draggable sentence with the full right answer shown as plain text, then
        // lets the base class handle the correct result.
        String correctAnswer = sequencingView.getRightAnswer();
        answerLayout.setVisibility(View.VISIBLE);
        sequencingView.setVisibility(View.INVISIBLE);
        answerTextView.setText(correctAnswer);
        onCorrect();
    }

    @Override
    public void onDragFinished() {
        setCheckButton();
    }

    @Override
    public void onStartDrag() {
        // Dragging disables the check button until onDragFinished re-evaluates it.
        checkable = false;
        checkBtn.setBackgroundResource(R.drawable.gray_round_bg);
    }
}
