/*
 * Serializable block of language focus content: an int type, a title, a subtitle, a footer, an
 * ordered list of TextComponent lines, and an optional Audio and Video.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LanguageFocusComponent implements Serializable {

    private int type;
    private String title;
    private String subtitle;
    private String footer;
    /**
     * Initialised to an empty list, so a newly constructed object returns an empty list here
     * rather than null.
     */
    private List<TextComponent> textComponents = new ArrayList<>();
    private Audio audio;
    private Video video;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<TextComponent> getTextComponents() {
        return textComponents;
    }

    public Audio getAudio() {
        return audio;
    }

    public String getFooter() {
        return footer;
    }

    public Video getVideo() {
        return video;
    }
}
