/*
 * Serializable question data: question text, a list of Option answers that each carry their own
 * correctness flag, an optional Audio and image path, and the disableWrongOptions flag.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

public class MultipleSelect implements Serializable {

    private List<Option> options;
    private String text;
    /**
     * Only stored and returned here; whatever effect it has is decided by the code that reads it.
     */
    private boolean disableWrongOptions;
    private Audio audio;
    private String imagePath;

    public List<Option> getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }

    public boolean isDisableWrongOptions() {
        return disableWrongOptions;
    }

    public Audio getAudio() {
        return audio;
    }


    public String getImagePath() {
        return imagePath;
    }
}
