/*
 * Video clip data: video and image paths, cue marks, and timed Script lines.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class Video implements Serializable {

    private String videoPath;
    private String imagePath;
    private CueMark[] cueMarks;
    private Script[] scripts;

    /**
     * The cueMarks and scripts getters both return the stored arrays, not copies.
     */
    public CueMark[] getCueMarks() {
        return cueMarks;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Script[] getScripts() {
        return scripts;
    }
}
