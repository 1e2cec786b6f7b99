/*
 * One input slot of a Prompt: an int type next to two payloads, a MultipleSelect and an Asr, plus
 * a paragraphId.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class UserInput implements Serializable {

    /**
     * Nothing in this class ties the type value to which payload is non-null.
     */
    private int type;
    private MultipleSelect multipleSelect;
    private Asr asr;
    private int paragraphId;

    public int getParagraphId() {
        return paragraphId;
    }

    public MultipleSelect getMultipleSelect() {
        return multipleSelect;
    }

    public Asr getAsr() {
        return asr;
    }

    public int getType() {
        return type;
    }
}
