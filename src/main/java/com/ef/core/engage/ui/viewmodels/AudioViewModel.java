/*
 * Copies the audio path, image path and cue-mark timestamps out of an Audio object. It resolves
 * the paths to downloaded files through BaseViewModel's getDownLoadedFile, and its setters let
 * callers replace the copied values after construction.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.Audio;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.io.File;

/**
 * View model for audio.
 */
public class AudioViewModel extends BaseViewModel {

    private String audioPath;
    private String imagePath;
    /**
     * One entry per cue mark, in cue-mark order; stays null when the Audio has no cue marks, so
     * callers must handle null.
     */
    private double[] timestamps;

    /**
     * Resolves imagePath at call time, so a path changed through setImagePath is picked up.
     */
    public File getImageFile(){
        return getDownLoadedFile(imagePath);
    }

    public double[] getTimestamps() {
        return timestamps;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTimestamps(double[] timestamps) {
        this.timestamps = timestamps;
    }

    public AudioViewModel(Audio audio) {
        Preconditions.checkNotNull(audio);
        this.audioPath = audio.getAudioPath();
        this.imagePath = audio.getImagePath();
        if (audio.getCueMarks() != null){
            timestamps = new double[audio.getCueMarks().length];
            for (int i = 0; i < timestamps.length; i++){
                timestamps[i] = audio.getCueMarks()[i].getTimestamp();
            }
        }
    }

    public File getAudioFile(){
        return getDownLoadedFile(audioPath);
    }
}
