/*
 * Pairs a PromptViewModel with one of its user inputs, chosen once at construction by its position
 * in the prompt's input list. Texts come from the prompt first and fall back to the input, while
 * the options come from the input's choice question.
 */
package com.ef.core.engage.ui.viewmodels;

import android.text.TextUtils;

import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 * The question currently asked: one input of a prompt, with the prompt's texts around it.
 */
public class QuestionViewModel extends BaseViewModel {

    private final PromptViewModel prompt;
    private final UserInputViewModel userInput;

    /**
     * The input number is a position in the prompt's (possibly shuffled) input list. A prompt
     * without inputs gives a question without options.
     */
    public QuestionViewModel(PromptViewModel prompt, int inputNumber) {
        Preconditions.checkNotNull(prompt);
        this.prompt = prompt;
        List<UserInputViewModel> inputs = prompt.getUserInputViewModelList();
        // The input is picked now and kept, so shuffling the prompt's list afterwards does not
        // change it. An index outside 0 to size-1, such as 3 with three inputs, gives a null input
        // instead of an exception.
        this.userInput = inputNumber >= 0 && inputNumber < inputs.size() ? inputs.get(inputNumber) : null;
    }

    /**
     * The English sentence of the question: the prompt's English text, else its plain text, else
     * the text of the spoken input, else the choice question.
     */
    public String getQuestionText() {
        if (!TextUtils.isEmpty(prompt.getEnglishText())) {
            return prompt.getEnglishText();
        }
        if (!TextUtils.isEmpty(prompt.getText())) {
            return prompt.getText();
        }
        if (userInput != null) {
            // An Asr object whose text is empty falls through to the choice question text instead
            // of returning an empty string.
            if (userInput.getAsr() != null && !TextUtils.isEmpty(userInput.getAsr().getText())) {
                return userInput.getAsr().getText();
            }
            return userInput.getMultipleSelectQuestion();
        }
        // Reached only when both prompt texts are empty and there is no input.
        return null;
    }

    /**
     * The prompt's text in the learner's language.
     */
    public String getLocalizedText() {
        return prompt.getLocalizedText();
    }

    /**
     * The options of the input's choice question in content order; empty when it has none.
     */
    public List<OptionViewModel> getOptions() {
        if (userInput == null || userInput.getMultipleSelectViewModel() == null) {
            return Collections.emptyList();
        }
        return userInput.getMultipleSelectViewModel().getOptions();
    }
}
