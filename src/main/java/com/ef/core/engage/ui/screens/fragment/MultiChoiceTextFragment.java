/*
 * Shows a fill-in-the-blank prompt with multiple-choice options and a time limit view. onCreate
 * registers this fragment as the component's finish and time-out listener, and gives the component
 * to the adapter. onUpdatePrompt keeps the prompt after markup conversion. onSetState drives the
 * component by state number: state 4 writes the chosen option's text into the blanks and state 5
 * puts the stored text back. The lifecycle callbacks stop the countdown and pass the pause state
 * to the component.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.components.MultiChoiceComponent;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

public class MultiChoiceTextFragment extends BaseQuestionsFragment {
    /**
     * A run of five or more underscores is one blank, so "____" is not a blank. The separator is a
     * comma with any number of spaces around it.
     */
    public static final String PATTERN_BLANK = "_{5,}";
    public static final String PATTERN_ANSWER_SEPARATOR = " *, *";
    @InjectView(R.id.multichoice_text_question)
    TextView questionText;
    private MultiChoiceComponent multiChoiceManager;
    /**
     * The prompt after markup conversion; fillBlank and state 5 both read it, so onUpdatePrompt
     * must have run first.
     */
    private String text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiChoiceManager = new MultiChoiceComponent(getActivity(), getCurrentModuleType());
        multiChoiceManager.registerQuestionFinishListener(this);
        multiChoiceManager.registerTimeOutListener(this);
        viewModelAdapter.setQuestionInterface(multiChoiceManager);
        viewModelAdapter.init();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup questionView) {
        inflater.inflate(R.layout.multiquestion_text_layout, questionView, true);
        multiChoiceManager.createTimeLimitView(inflater, questionView);
    }

    @Override
    protected void onUpdatePrompt(PromptViewModel prompt) {
        text = prompt.getText();
        text = Utils.getHtmlTextWithMarkups(text);
        questionText.setText(Html.fromHtml(text));
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel userInput) {
        super.onUpdateQuestion(userInput);
        multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
    }

    @Override
    protected void onSetState(int questionState) {
        switch (questionState) {
            case 1:
                multiChoiceManager.enableOptions(true);
                multiChoiceManager.showOptionsEnabled();
                multiChoiceManager.initTimeLimit(2300);

                break;
            case 4:
                multiChoiceManager.onCorrect();
                // The answer is the text currently shown on the option that was selected last.
                String answer = this.getOptionTextView(multiChoiceManager.getLastSelectedOption()).getText().toString();
                fillBlank(answer);
                break;
            case 3:
                // In a quiz, the time bar is set to zero and state 6 is posted with 2000, instead
                // of enabling the options again.
                if (multiChoiceManager.isQuiz()) {
                    multiChoiceManager.setTimeLimitProgress(0);
                    postState(6, 2000);
                } else {
                    multiChoiceManager.enableOptions(true);
                }
                break;
            case 5:
                // Puts back the stored text, rendered as HTML, which also removes any filled-in
                // answer.
                questionText.setText(Html.fromHtml(text));
                break;
            case 7:
                multiChoiceManager.onNextQuestionForTextImage();
                break;
            case 8:
                // Falls into default, which does nothing more.
                multiChoiceManager.stopCountDown();
            default:
                break;
        }
    }

    /**
     * Fill blank with given answer in the question text.
     *
     * @param answer the selected option text; comma separated when there are several blanks
     */
    protected void fillBlank(String answer) {
        String text = "";
        // A limit of -1 keeps trailing empty strings, so there is one more part than blanks even
        // when the text ends in a blank: "A _____ b _____" gives ["A ", " b ", ""].
        String[] parts = this.text.split(PATTERN_BLANK, -1);
        // replaceFirst reads "$" in its replacement as a group reference, so it is escaped first.
        answer = answer.replace("$", "\\$");
        // With zero or one blank, replaceFirst is used; with no blank, the text stays as it is.
        if (parts.length <= 2) {
            text = this.text.replaceFirst(PATTERN_BLANK, answer);
        } else {
            String[] answers = answer.split(PATTERN_ANSWER_SEPARATOR, parts.length - 1);
            int length = Math.min(parts.length, answers.length);
            for (int i = 0; i < length; i++) {
                text += parts[i] + answers[i];
            }
            text += parts[parts.length - 1];
        }
        questionText.setText(Html.fromHtml(text));
    }

    @Override
    protected void showTryAgain() {
        // In a quiz, the incorrect message is shown instead of the base try-again behaviour.
        if (multiChoiceManager.isQuiz()) {
            showMessage(messageIncorrect, colourIncorrect);
        } else {
            super.showTryAgain();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown once the views are gone.
        multiChoiceManager.stopCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The component is told about pause here and about resume in onResume.
        multiChoiceManager.setActivityPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        multiChoiceManager.setActivityPaused(false);
    }
}
