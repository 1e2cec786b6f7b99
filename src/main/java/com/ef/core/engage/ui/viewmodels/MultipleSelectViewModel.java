/*
 * Copies a MultipleSelect content object into a view model once, at construction. The text and
 * image path are taken as they are, each Option is wrapped in an OptionViewModel in content order,
 * and the audio is wrapped only when it is present. The getters then serve these copied values.
 * The image file is looked up through the inherited getDownLoadedFile on every call, so it can
 * appear once its download has ended.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.MultipleSelect;
import com.ef.core.engage.content.activities.Option;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View model for a choice question: its options in content order, plus optional audio and image.
 */
public class MultipleSelectViewModel extends BaseViewModel {

    private String text;
    /**
     * Created at declaration, so getOptions never returns null even when the content has no option
     * list.
     */
    private List<OptionViewModel> options = new ArrayList<>();
    private AudioViewModel audioViewModel;
    private String imagePath;

    /**
     * A question without options gets an empty option list.
     */
    public MultipleSelectViewModel(MultipleSelect multipleSelect) {
        Preconditions.checkNotNull(multipleSelect);
        this.text = multipleSelect.getText();
        this.imagePath = multipleSelect.getImagePath();
        if (multipleSelect.getOptions() != null) {
            for (Option option : multipleSelect.getOptions()) {
                options.add(new OptionViewModel(option));
            }
        }
        if (multipleSelect.getAudio() != null) {
            this.audioViewModel = new AudioViewModel(multipleSelect.getAudio());
        }
    }

    /**
     * The question text.
     */
    public String getText() {
        return text;
    }

    /**
     * Returns the live list, so a change made by one caller is seen by every later reader,
     * including QuestionViewModel.getOptions.
     */
    public List<OptionViewModel> getOptions() {
        return options;
    }

    /**
     * Null when the question has no audio.
     */
    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Resolved through the download cache; null without an image or while it is not downloaded.
     */
    public File getImageFile() {
        return getDownLoadedFile(imagePath);
    }
}
