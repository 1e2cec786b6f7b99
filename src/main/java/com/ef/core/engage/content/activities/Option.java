/*
 * One selectable answer: its text, a flag saying whether it is correct, and an Asr object with
 * text and word lists.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class Option implements Serializable {

    private String text;
    private boolean isCorrect;
    private Asr asr;

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public Asr getAsr() {
        return asr;
    }

}
