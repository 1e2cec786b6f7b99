/*
 * Wraps one Option of a choice question by copying its text and correctness flag at construction
 * and holding its Asr object by reference.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.content.activities.Option;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

/**
 * View model for one answer choice.
 */
public class OptionViewModel extends BaseViewModel {

    private String text;
    private boolean correct;
    private Asr asr;

    public OptionViewModel(Option option) {
        Preconditions.checkNotNull(option);
        this.text = option.getText();
        // Read once here, and the class has no setter, so the flag keeps the value the content had
        // at construction.
        this.correct = option.isCorrect();
        this.asr = option.getAsr();
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }

    /**
     * Speech-recognition data of a spoken option (role plays); null for other options.
     */
    public Asr getAsr() {
        return asr;
    }
}
