/*
 * One prompt of an activity. It holds text in three forms (text, englishText, localizedText), an
 * image path, Audio, Video, vocabulary Words, UserInput slots and language focus components, and
 * optionally ReadingMaterial and WritingMaterial. GenericActivityTemplate keeps an array of these.
 * Every member is a getter that returns the stored reference; nothing is copied or checked for
 * null.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

public class Prompt implements Serializable {
    private String text;
    private String englishText;
    private String localizedText;
    private List<Word> words;
    private Audio audio;
    private List<UserInput> userInputs;
    /**
     * Set to false explicitly, so a prompt is unshuffled unless the field is overwritten.
     */
    private boolean shuffled = false;
    private String imagePath;
    private List<LanguageFocusComponent> languageFocusComponents;
    private ReadingMaterial readingMaterial;
    private WritingMaterial writingMaterial;
    private Video video;

    public ReadingMaterial getReadingMaterial() {
        return readingMaterial;
    }

    public WritingMaterial getWritingMaterial() {
        return writingMaterial;
    }

    public String getText() {
        return text;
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

    public Video getVideo() {
        return video;
    }

    public Audio getAudio() {
        return audio;
    }

    public List<Word> getWords() {
        return words;
    }

    public List<UserInput> getUserInputs() {
        return userInputs;
    }

    /**
     * Returns the languageFocusComponents list, even though the method name is singular.
     */
    public List<LanguageFocusComponent> getLanguageFocusComponent() {
        return languageFocusComponents;
    }


    public boolean isShuffled() {
        return shuffled;
    }
}
