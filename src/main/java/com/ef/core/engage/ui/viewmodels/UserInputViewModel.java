/*
 * Turns one UserInput into what the screen reads. The paragraph id and speech data are copied as
 * given, and a choice question, if present, is wrapped in its own MultipleSelectViewModel when the
 * model is built. The speech getters build recognizer strings from these fields on every call: the
 * words always come from the input's own speech data, while the dictionary comes from that data
 * or, without it, from the options of the choice question.
 */
package com.ef.core.engage.ui.viewmodels;

import android.text.TextUtils;

import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.content.activities.UserInput;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for one input of a prompt: a choice question, a spoken answer, or both.
 */
public class UserInputViewModel extends BaseViewModel {

    private int paragraphId;
    private MultipleSelectViewModel multipleSelectViewModel;
    private Asr asr;

    public UserInputViewModel(UserInput userInput) {
        // A null input fails here with a NullPointerException, before any field is set.
        Preconditions.checkNotNull(userInput);
        this.paragraphId = userInput.getParagraphId();
        this.asr = userInput.getAsr();
        // Only a present choice question gets a view model; otherwise the field stays null, and
        // getMultipleSelectQuestion and getAsrDictionaryData test for that.
        if (userInput.getMultipleSelect() != null) {
            this.multipleSelectViewModel = new MultipleSelectViewModel(userInput.getMultipleSelect());
        }
    }

    /**
     * The reading paragraph this input is about; 0 when the content names none.
     */
    public int getParagraphId() {
        return paragraphId;
    }

    /**
     * Null when the input is not a choice question.
     */
    public MultipleSelectViewModel getMultipleSelectViewModel() {
        return multipleSelectViewModel;
    }

    /**
     * The text of the choice question, or null when the input is not one.
     */
    public String getMultipleSelectQuestion() {
        return multipleSelectViewModel != null ? multipleSelectViewModel.getText() : null;
    }

    /**
     * Null when the input is not spoken.
     */
    public Asr getAsr() {
        return asr;
    }

    /**
     * The sentence the recognizer must hear: the dictionary words joined with single spaces, the
     * form the role play options use too. Empty when the input has no speech data.
     */
    public String getAsrWords() {
        return asrWordsOf(asr);
    }

    /**
     * The pronunciation dictionary of the input. Without speech data of its own, the dictionaries
     * of its spoken options are joined with carriage returns, so one recognizer knows every
     * option. Empty when there is none.
     */
    public String getAsrDictionaryData() {
        // The input's own speech data wins even when its dictionary is null: the options are then
        // not consulted and the result is empty.
        if (asr != null) {
            return asr.getDictionary() != null ? asr.getDictionary() : "";
        }
        List<String> dictionaries = new ArrayList<>();
        if (multipleSelectViewModel != null) {
            for (OptionViewModel option : multipleSelectViewModel.getOptions()) {
                Asr optionAsr = option.getAsr();
                // Empty and already collected dictionaries are skipped, so options with the
                // dictionaries A, A, empty and B give "A\rB".
                if (optionAsr != null && !TextUtils.isEmpty(optionAsr.getDictionary())
                        && !dictionaries.contains(optionAsr.getDictionary())) {
                    dictionaries.add(optionAsr.getDictionary());
                }
            }
        }
        // With no choice question or no option dictionaries the list is empty, and the join gives
        // an empty string.
        return TextUtils.join("\r", dictionaries);
    }

    /**
     * Joins the dictionary words of the given speech data with single spaces; empty for null.
     */
    static String asrWordsOf(Asr asr) {
        // Speech data without a word list is treated like missing speech data.
        if (asr == null || asr.getDictWords() == null) {
            return "";
        }
        return TextUtils.join(" ", asr.getDictWords());
    }
}
