/*
 * Copies the texts, image path and audio of a Word into plain fields when built, wrapping the
 * audio in an AudioViewModel. Nothing is read from the Word afterwards, so later changes to it
 * don't show here.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.Word;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

/**
 * View model for one vocabulary word. A null word is allowed and gives a model whose getters all
 * return null; the flash cards use it as their introduction page.
 */
public class WordViewModel extends BaseViewModel {

    private String englishText;
    private String localizedText;
    private String phonetics;
    private String definition;
    private String examples;
    private String imagePath;
    private AudioViewModel audioViewModel;

    public WordViewModel(Word word) {
        if (word != null) {
            this.englishText = word.getEnglishText();
            this.localizedText = word.getLocalizedText();
            this.phonetics = word.getPhonetics();
            this.definition = word.getDefinition();
            this.examples = word.getExamples();
            this.imagePath = word.getImagePath();
            // The audio is wrapped only when present, so getAudioViewModel can return null even
            // for a real word; every other getter then still returns the copied text.
            if (word.getAudio() != null) {
                this.audioViewModel = new AudioViewModel(word.getAudio());
            }
        }
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public String getPhonetics() {
        return phonetics;
    }

    public String getDefinition() {
        return definition;
    }

    public String getExamples() {
        return examples;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Null when the word has no audio.
     */
    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }
}
