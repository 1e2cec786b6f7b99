/*
 * Activity description that extends BaseActivityTemplate with a title, alternate title,
 * description, instructions, an array of Prompt objects, one Audio, and two flags, shuffled and
 * optional. Per-item content such as words, inputs and reading or writing material lives in each
 * Prompt, not here.
 */
package com.ef.core.engage.content.activities;

import com.ef.engage.domainlayer.content.BaseActivityTemplate;

import java.io.Serializable;

public class GenericActivityTemplate extends BaseActivityTemplate implements Serializable {
    private String title;
    private Prompt[] prompts;
    private boolean shuffled;
    private String description;
    private String instructions;
    private String altTitle;
    private boolean isOptional;
    private Audio audio;

    /**
     * Reads the isOptional field; the accessor name drops the field's own is prefix.
     */
    public boolean isOptional() {
        return isOptional;
    }

    public boolean isShuffled() {
        return shuffled;
    }

    public String getAltTitle() {
        return altTitle;
    }

    public String getInstructions() {
        return instructions;
    }

    public Prompt[] getPrompts() {
        return prompts;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Audio getAudio() {
        return audio;
    }
}
