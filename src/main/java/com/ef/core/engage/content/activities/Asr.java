/*
 * Serializable holder for a text, two word lists and a dictionary string. The no-argument
 * constructor leaves every field null, and the four-argument one fills them all at once.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

public class Asr implements Serializable {

    private String text;
    private List<String> displayWords;
    private List<String> dictWords;
    private String dictionary;

    public Asr() {
    }

    /**
     * Stores the given lists by reference, so later changes to those lists show through the
     * getters.
     */
    public Asr(String text, List<String> displayWords, List<String> dictWords, String dictionary) {
        this.text = text;
        this.displayWords = displayWords;
        this.dictWords = dictWords;
        this.dictionary = dictionary;
    }

    public List<String> getDictWords() {
        return dictWords;
    }

    public String getDictionary() {
        return dictionary;
    }

    public String getText() {
        return text;
    }

    public List<String> getDisplayWords() {
        return displayWords;
    }
}
