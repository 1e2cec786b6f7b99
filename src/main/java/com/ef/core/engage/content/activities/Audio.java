/*
 * Serializable holder for an audio path, an image path and an array of cue marks.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class Audio implements Serializable {

    private String imagePath;
    private String audioPath;
    private CueMark[] cueMarks;

    /**
     * Returns the stored array itself, not a copy.
     */
    public CueMark[] getCueMarks() {
        return cueMarks;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
