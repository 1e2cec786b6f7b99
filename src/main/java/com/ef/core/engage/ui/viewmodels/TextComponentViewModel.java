/*
 * Copies a TextComponent's English text, localized text and speaker id into a view model at
 * construction. Its audio is wrapped in an AudioViewModel only when present. Values are read once,
 * so later changes to the content are not seen.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.TextComponent;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

/**
 * View model for one line of a language focus block.
 */
public class TextComponentViewModel extends BaseViewModel {

    private String englishText;
    private String localizedText;
    private int speakerId;
    private AudioViewModel audioViewModel;

    public TextComponentViewModel(TextComponent textComponent) {
        Preconditions.checkNotNull(textComponent);
        this.englishText = textComponent.getEnglishText();
        this.localizedText = textComponent.getLocalizedText();
        // Stored as given; the view model does not check it against any list of speakers.
        this.speakerId = textComponent.getSpeakerId();
        if (textComponent.getAudio() != null) {
            this.audioViewModel = new AudioViewModel(textComponent.getAudio());
        }
    }

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    /**
     * Speaker of a dialog line; 0 when the content names none.
     */
    public int getSpeakerId() {
        return speakerId;
    }

    /**
     * Null when the line has no audio.
     */
    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }
}
