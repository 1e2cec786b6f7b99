/*
 * One paragraph of writing material, with its text, an instruction and a list of WritingUserInput
 * slots.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

public class ParagraphComponent implements Serializable {

    private String text;
    private String instruction;
    private List<WritingUserInput> userInputs;

    public String getText() {
        return text;
    }

    public List<WritingUserInput> getUserInputs() {
        return userInputs;
    }

    public String getInstruction() {
        return instruction;
    }

    /**
     * Walks userInputs in order and returns true at the first input whose hasConstraint is true,
     * meaning its WordConstraint is non-null. A null or empty list gives false.
     */
    public boolean hasContraintUserInput() {
        if(userInputs != null) {
            for (WritingUserInput input : userInputs) {
                if (input.hasConstraint())
                    return true;
            }
        }
        return false;
    }
}
