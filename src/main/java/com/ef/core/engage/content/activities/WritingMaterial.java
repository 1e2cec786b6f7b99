/*
 * Writing task made of an ordered list of ParagraphComponent objects and an optional material-wide
 * WordConstraint. The index-based helpers read straight through to the paragraph at that index.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

public class WritingMaterial implements Serializable {

    private List<ParagraphComponent> paragraphComponents;
    private WordConstraint constraint;

    /**
     * Throws NullPointerException if paragraphComponents was never set.
     */
    public int getSize() {
        return paragraphComponents.size();
    }

    /**
     * paragraph is a zero-based index; for example, 3 on a two-item list throws
     * IndexOutOfBoundsException.
     */
    public String getText(int paragraph) {
        return paragraphComponents.get(paragraph).getText();
    }

    public List<WritingUserInput> getUserInputs(int paragraph) {
        return paragraphComponents.get(paragraph).getUserInputs();
    }

    public WordConstraint getWordConstraint() {
        return constraint;
    }

    /**
     * Checks only the material-wide constraint, not the constraints on individual inputs.
     */
    public boolean hasConstraint() {
        return constraint != null;
    }

    public List<ParagraphComponent> getParagraphComponents() {
        return paragraphComponents;
    }

    /**
     * True as soon as any paragraph has an input with a non-null WordConstraint; an empty list
     * gives false.
     */
    public boolean hasChallengingParagraph() {
        boolean flag = false;
        for(ParagraphComponent paragraph : paragraphComponents) {
            if(paragraph.hasContraintUserInput()) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
