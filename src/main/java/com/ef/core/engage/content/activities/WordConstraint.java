/*
 * Minimum and maximum word counts for a piece of writing.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class WordConstraint implements Serializable {

    private int minWords;
    private int maxWords;

    public int getMaxWords() {
        return maxWords;
    }

    public int getMinWords() {
        return minWords;
    }

    /**
     * True only when maxWords is positive and minWords is ignored, so min 10 with max 0 reports no
     * limitation.
     */
    public boolean hasLimitation() {
        return maxWords > 0;
    }
}
