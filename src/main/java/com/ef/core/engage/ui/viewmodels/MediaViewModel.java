/*
 * Holds the three possible media of a writing task as given and picks the one to show. The audio
 * and video models are returned as they are, while the image is looked up as a downloaded file on
 * every call.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

import java.io.File;

/**
 * The one medium shown beside a writing task: a video, else an audio, else an image.
 */
public class MediaViewModel extends BaseViewModel {

    /**
     * Kind of medium to show.
     */
    public enum MediaType {
        AUDIO, VIDEO, IMAGE, NONE
    }

    private final String imagePath;
    private final AudioViewModel audioViewModel;
    private final VideoViewModel videoViewModel;

    /**
     * Any of the three may be null.
     */
    public MediaViewModel(String imagePath, AudioViewModel audioViewModel, VideoViewModel videoViewModel) {
        this.imagePath = imagePath;
        this.audioViewModel = audioViewModel;
        this.videoViewModel = videoViewModel;
    }

    /**
     * Video wins over audio, audio over image. An image counts only once its file is downloaded,
     * because it is shown from the local file.
     */
    public MediaType getMediaType() {
        // getImage is asked anew each time, so the result can change from NONE to IMAGE once the
        // image file is downloaded. Audio and video are chosen by their presence alone.
        if (videoViewModel != null) {
            return MediaType.VIDEO;
        } else if (audioViewModel != null) {
            return MediaType.AUDIO;
        } else if (getImage() != null) {
            return MediaType.IMAGE;
        }
        return MediaType.NONE;
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    /**
     * The downloaded image file, or null without an image or while it is not downloaded.
     */
    public File getImage() {
        return getDownLoadedFile(imagePath);
    }
}
