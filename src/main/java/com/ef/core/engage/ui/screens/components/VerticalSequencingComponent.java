/*
 * Runs a vertical drag-to-order exercise on top of BaseSequencingComponent. addDragLayout finds
 * the answer scroll view and the drag view, and registers this object as the drag listener.
 * updateQuestion gives the drag view the shuffled options and the correct-flag list. After each
 * swap, the base setCheckButton is called. check compares every row with the expected order: a
 * full match replaces the drag view with the answer text, and otherwise the wrong rows shake and
 * the question is marked failed.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.widget.VerticalDragSequencingView;
import com.ef.core.engage.ui.screens.widget.VerticalDragSequencingView.DragListener;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;

import java.util.ArrayList;
import java.util.List;

public class VerticalSequencingComponent extends BaseSequencingComponent implements DragListener {
    private ScrollView answerScrollView;
    private VerticalDragSequencingView sequencingView;

    public VerticalSequencingComponent(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View addDragLayout(LayoutInflater inflater, RelativeLayout rootLayout) {
        // The parent view built by the base must contain answerLayout and sequencingView, since
        // both are used without null checks.
        View parentView = super.addDragLayout(inflater, rootLayout);
        answerScrollView = (ScrollView) parentView.findViewById(R.id.answerLayout);
        sequencingView = (VerticalDragSequencingView) parentView.findViewById(R.id.sequencingView);
        sequencingView.setDragListener(this);
        return parentView;
    }

    @Override
    public void updateQuestion(List<OptionViewModel> optionList) {
        super.updateQuestion(optionList);
        // The base updateQuestion fills correctList and shuffledOptions, so it has to run before
        // these two calls.
        sequencingView.setIsCorrectList(correctList);
        sequencingView.setAdapter(shuffledOptions);
    }

    @Override
    public void check() {
        // A check is ignored until checkable is true again; this method clears it at the end.
        if (!checkable) {
            return;
        }

        boolean isCorrect = true;
        List<String> wrongList = new ArrayList<>();

        // Walks positions in expected order; e.g. expected [A,B,C] and shown [A,C,B] locks and
        // dims A, while C and B go into wrongList and shake. The drag view must hold at least
        // optionList.size() items.
        for (int i = 0; i < optionList.size(); i++) {
            String correctOption = optionList.get(i);
            String selectedOption = sequencingView.getItemByPosition(i);
            if (!selectedOption.equals(correctOption)) {
                isCorrect = false;
                wrongList.add(selectedOption);
            } else {
                sequencingView.lock(selectedOption);
                sequencingView.setInactiveItem(selectedOption);
            }
        }

        if (isCorrect) {
            setCorrectAnswer();
        } else {
            // Marks the question failed and tells any finish listener before the wrong rows shake.
            currentQuestionFailed = true;
            if (questionFinishListener != null) {
                questionFinishListener.onQuestionFinished(false);
            }
            sequencingView.shake(wrongList);
        }

        // Either outcome disables further checks and greys the button until something sets
        // checkable again.
        checkable = false;
        checkBtn.setBackgroundResource(R.drawable.vertical_sequencing_check_gray_bg);
    }

    @Override
    public View addSequencingLayout(LayoutInflater inflater, RelativeLayout rootLayout) {
        return inflater.inflate(R.layout.vertical_sequencing_layout, rootLayout, false);
    }

    private void setCorrectAnswer() {
        StringBuilder answerStr = new StringBuilder();
        // Each option is followed by a blank line; options A, B, C give "A\n\nB\n\nC\n\n".
        for (String correctIndex : optionList) {
            answerStr.append(correctIndex).append("\n\n");
        }

        String answer = answerStr.toString();
        answerScrollView.setVisibility(View.VISIBLE);
        sequencingView.setVisibility(View.INVISIBLE);
        answerTextView.setText(answer);
        onCorrect();
    }

    @Override
    public void onSwapFinished() {
        // After each swap, the base decides whether the check button becomes usable.
        setCheckButton();
    }
}
