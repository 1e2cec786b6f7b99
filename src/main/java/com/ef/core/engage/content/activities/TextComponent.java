/*
 * One text line inside a LanguageFocusComponent: English and localized text, an int speakerId, and
 * an optional Audio and Video.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class TextComponent implements Serializable {
    private String englishText;
    private String localizedText;
    /**
     * A plain int; nothing here checks it against a list of speakers.
     */
    private int speakerId;
    private Audio audio;
    private Video video;

    public String getEnglishText() {
        return englishText;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public Audio getAudio() {
        return audio;
    }

    public Video getVideo() {
        return video;
    }
}
