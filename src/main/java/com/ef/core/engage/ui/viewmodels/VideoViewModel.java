/*
 * Copies a Video's paths, cue mark times and scripts into plain fields at construction, so later
 * reads never touch the Video again. The video file itself is looked up through the inherited
 * download lookup each time it is asked for, so the answer changes once the download finishes.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.Script;
import com.ef.core.engage.content.activities.Video;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View model for a video with its cue marks and timed scripts.
 */
public class VideoViewModel extends BaseViewModel {

    private String videoPath;
    private String imagePath;
    private double[] timestamps;
    /**
     * Starts empty and stays empty for a video without scripts; the getter hands out this same
     * list.
     */
    private List<ScriptViewModel> scriptsViewModels = new ArrayList<>();

    /**
     * The cue mark timestamps are copied in order, as AudioViewModel does. Unlike there, a video
     * without cue marks gets an empty array, because every caller iterates over it.
     */
    public VideoViewModel(Video video) {
        Preconditions.checkNotNull(video);
        this.videoPath = video.getVideoPath();
        this.imagePath = video.getImagePath();
        if (video.getCueMarks() != null) {
            // The array has one slot per cue mark and is filled by index, so it keeps the cue mark
            // order: marks at 1.5 and 4.0 give {1.5, 4.0}.
            timestamps = new double[video.getCueMarks().length];
            for (int i = 0; i < timestamps.length; i++) {
                timestamps[i] = video.getCueMarks()[i].getTimestamp();
            }
        } else {
            timestamps = new double[0];
        }
        if (video.getScripts() != null) {
            for (Script script : video.getScripts()) {
                // Null entries are dropped, so the list can be shorter than the script array while
                // keeping the order of the rest.
                if (script != null) {
                    scriptsViewModels.add(new ScriptViewModel(script));
                }
            }
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Resolved through the download cache; null while the video is not downloaded.
     */
    public File getVideoFile() {
        return getDownLoadedFile(videoPath);
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<ScriptViewModel> getScriptsViewModels() {
        return scriptsViewModels;
    }

    /**
     * Cue mark times in seconds.
     */
    public double[] getTimestamps() {
        return timestamps;
    }
}
