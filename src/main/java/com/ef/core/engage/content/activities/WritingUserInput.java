/*
 * One writing input slot inside a ParagraphComponent, with an optional WordConstraint and an
 * optional MultipleSelect.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class WritingUserInput implements Serializable {
    private WordConstraint constraint;
    private MultipleSelect multipleSelect;

    public MultipleSelect getMultipleSelect() {
        return multipleSelect;
    }

    public WordConstraint getConstraint() {
        return constraint;
    }

    /**
     * Only null is checked, so a constraint with maxWords 0 still counts as present.
     */
    public boolean hasConstraint() {
        return constraint != null;
    }
}
