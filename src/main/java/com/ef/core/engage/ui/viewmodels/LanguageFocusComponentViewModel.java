/*
 * Copies a LanguageFocusComponent into plain fields for the UI. Type, title, subtitle and footer
 * are copied directly, each text component is wrapped in a TextComponentViewModel, and audio and
 * video are wrapped in their own view models when present. Every field has a setter, so callers
 * can adjust the copy after construction.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.LanguageFocusComponent;
import com.ef.core.engage.content.activities.TextComponent;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for language focus.
 */
public class LanguageFocusComponentViewModel extends BaseViewModel {

    private int type;
    private String title;
    private String subtitle;
    private List<TextComponentViewModel> textComponents;
    private AudioViewModel audioViewModel;
    private VideoViewModel videoViewModel;
    private String footer;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<TextComponentViewModel> getTextComponents() {
        return textComponents;
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public String getFooter() {
        return footer;
    }

    public VideoViewModel getVideoViewModel() {
        return videoViewModel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTextComponents(List<TextComponentViewModel> textComponents) {
        this.textComponents = textComponents;
    }

    public void setAudioViewModel(AudioViewModel audioViewModel) {
        this.audioViewModel = audioViewModel;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setVideoViewModel(VideoViewModel videoViewModel) {
        this.videoViewModel = videoViewModel;
    }

    public LanguageFocusComponentViewModel(LanguageFocusComponent focusComponent) {
        // A null component leaves every field at its default: type 0, and null title, subtitle,
        // footer, text list and media models.
        if (focusComponent != null) {
            this.type = focusComponent.getType();
            this.title = focusComponent.getTitle();
            this.subtitle = focusComponent.getSubtitle();
            this.textComponents = new ArrayList<>();
            // The enhanced for loop needs a non-null text component list whenever the component
            // itself is non-null; the wrapped list keeps the source order.
            for (TextComponent textComponent : focusComponent.getTextComponents()) {
                TextComponentViewModel viewModel = new TextComponentViewModel(textComponent);
                textComponents.add(viewModel);
            }
            // Audio and video stay null when absent, so getAudioViewModel and getVideoViewModel
            // can return null.
            if (focusComponent.getAudio() != null) {
                this.audioViewModel = new AudioViewModel(focusComponent.getAudio());
            }
            if (focusComponent.getVideo() != null) {
                this.videoViewModel = new VideoViewModel(focusComponent.getVideo());
            }
            this.footer = focusComponent.getFooter();
        }
    }
}
