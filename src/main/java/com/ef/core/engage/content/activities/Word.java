/*
 * Vocabulary entry held by a Prompt: English and localized text, a definition, phonetics, examples
 * as a single string, an image path, and an Audio.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class Word implements Serializable {
    private String englishText;
    private String localizedText;
    private String definition;
    private String phonetics;
    private String examples;
    private Audio audio;
    private String imagePath;

    public String getDefinition() {
        return definition;
    }

    public String getPhonetics() {
        return phonetics;
    }

    public String getExamples() {
        return examples;
    }

    public Audio getAudio() {
        return audio;
    }

    /**
     * The only setter in this class, so audio is the one field that callers can replace after
     * construction; passing null clears it.
     */
    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public String getImagePath() {
        return imagePath;
    }
}
