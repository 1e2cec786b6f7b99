/*
 * Abstract base for sequencing questions: it adds check and continue buttons plus an answer label
 * to the working area, turns option view models into text lists, and reports outcomes to a
 * QuestionFinishListener. Subclasses provide the layout through addSequencingLayout and the
 * grading through check. updateQuestion keeps correct options at their original positions and
 * fills the other slots with the incorrect options in shuffled order. addDragLayout must run
 * before showNext, the delayed step of onCorrect or setCheckButton, because they use the button
 * fields it sets.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.fragment.QuestionFinishListener;
import com.ef.core.engage.ui.screens.fragment.QuestionInterface;
import com.ef.core.engage.ui.utils.ApplicationBlurbs;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class BaseSequencingComponent implements QuestionInterface {
    /**
     * Milliseconds between reporting a correct answer and swapping the check button for continue.
     */
    public static final int SHOW_ANSWER_DELAY = 2000;
    protected Context context = null;
    protected QuestionFinishListener questionFinishListener;
    protected List<String> shuffledOptions = new ArrayList<String>();
    protected List<String> optionList = new ArrayList<String>();
    protected List<String> correctList = new ArrayList<String>();
    protected boolean currentQuestionFailed = false;
    protected boolean checkable = false;
    protected Button checkBtn, continueBtn;
    protected TextView answerTextView;
    /**
     * Created on construction, so it posts to the looper of the constructing thread.
     */
    protected Handler handler = new Handler();
    private final BaseViewModel viewModel;


    public BaseSequencingComponent(Context context) {
        this.context = context;
        viewModel = new BaseViewModel();
    }

    @Override
    public boolean isQuestionFailed() {
        return currentQuestionFailed;
    }

    @Override
    public boolean isQuestionFinished() {
        // Always false; completion is signalled through the listener instead.
        return false;
    }

    @Override
    public void setQuestion(QuestionViewModel question) {
        // Only resets the failure flag; options arrive through updateQuestion.
        currentQuestionFailed = false;
    }

    public void registerQuestionFinishListener(QuestionFinishListener questionFinishListener) {
        this.questionFinishListener = questionFinishListener;
    }

    /**
     * Layout from the subclass must contain checkBtn, continueBtn and answer ids, or the casts and
     * listeners below fail.
     */
    protected View addDragLayout(LayoutInflater inflater, RelativeLayout rlWorkingArea) {
        View sequencingLayout = addSequencingLayout(inflater, rlWorkingArea);

        checkBtn = (Button) sequencingLayout.findViewById(R.id.checkBtn);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();

            }
        });

        continueBtn = (Button) sequencingLayout.findViewById(R.id.continueBtn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });

        continueBtn.setText(getBlurb(ApplicationBlurbs.BLURB_CONTINUE));
        checkBtn.setText(getBlurb(ApplicationBlurbs.BLURB_CHECK_MY_ANSWER));
        answerTextView = (TextView) sequencingLayout.findViewById(R.id.answer);

        rlWorkingArea.addView(sequencingLayout);

        return sequencingLayout;
    }

    public abstract View addSequencingLayout(LayoutInflater inflater, RelativeLayout rlWorkingArea);

    public abstract void check();

    /**
     * A null list leaves all three lists empty.
     */
    protected void updateQuestion(List<OptionViewModel> optionList) {
        this.optionList.clear();
        this.correctList.clear();
        this.shuffledOptions.clear();
        List<String> unCorrectList = new ArrayList<>();
        List<Integer> correctPosition = new ArrayList<>();

        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                String option = optionList.get(i).getText();
                this.optionList.add(option);
                if (optionList.get(i).isCorrect()) {
                    this.correctList.add(option);
                    correctPosition.add(Integer.valueOf(i));
                } else {
                    unCorrectList.add(option);
                }
            }

            // Example: A correct, B, C, D correct; incorrect [B, C] may shuffle to [C, B], giving
            // shuffledOptions [A, C, B, D].
            List<String> shuffledUnCorrectList = shuffleList(unCorrectList);

            int optionCurrent = 0; // Order for optionList
            int indexUnCorrect = 0; // Order for un correct answer
            // Each pass adds one entry, so it runs once per option; indexUnCorrect cannot outrun
            // the shuffled list because it advances only on incorrect positions.
            while (this.shuffledOptions.size() < optionList.size()) {

                if (correctPosition.contains(optionCurrent)) {
                    this.shuffledOptions.add(optionList.get(optionCurrent).getText());
                } else {
                    this.shuffledOptions.add(shuffledUnCorrectList.get(indexUnCorrect));
                    indexUnCorrect++;
                }
                optionCurrent++;
            }
        }
    }

    /**
     * Draws random indices until every index appears once, so an empty list returns empty at once.
     */
    private List<String> shuffleList(List<String> optionList) {
        List<Integer> sortedIndex = new ArrayList<>();
        int maxSize = optionList.size();
        int optionIndex = 0;
        Random random = new Random();
        while (sortedIndex.size() < maxSize) {
            optionIndex = random.nextInt(maxSize);
            if (sortedIndex.contains(optionIndex) == false) {
                sortedIndex.add(Integer.valueOf(optionIndex));
            }
        }

        List<String> shuffledOption = new ArrayList<>();
        for (Integer index : sortedIndex) {
            shuffledOption.add(optionList.get(index.intValue()));
        }

        // If the first element did not move, swapping the first two changes it; for [a, b, c]
        // drawn as [a, c, b] the result is [c, a, b].
        if (shuffledOption.size() > 1) {
            if (optionList.get(0).equals(shuffledOption.get(0))) {
                Collections.swap(shuffledOption, 1, 0);
            }
        }

        return shuffledOption;
    }

    /**
     * Continue reports a skip, not a finish, to the listener.
     */
    public void next() {
        if (questionFinishListener != null) {
            questionFinishListener.onQuestionSkip();
        }
    }

    final void showNext() {
        continueBtn.setVisibility(View.VISIBLE);
        checkBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Success is reported at once; the button swap waits SHOW_ANSWER_DELAY, for example 2000 ms
     * later.
     */
    protected void onCorrect() {
        if (questionFinishListener != null) {
            questionFinishListener.onQuestionFinished(true);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }, SHOW_ANSWER_DELAY);
    }

    /**
     * Marks the question as ready to check and restyles the check button to show it.
     */
    protected void setCheckButton() {
        checkable = true;
        checkBtn.setBackgroundResource(R.drawable.black_round_button);
    }

    /**
     * Button labels come from the static blurb translations rather than string resources.
     */
    private String getBlurb(ApplicationBlurbs blurbName) {
        return viewModel.getStaticBlurbTranslation(blurbName);
    }
}
