/*
 * Maps each activity template kind to the fragment class that renders it and to two display flags:
 * whether a progress bar is shown and whether a start button is shown. fromInt turns a numeric
 * template code into a constant by its declaration position. createFragment instantiates the
 * mapped class reflectively and gives it the presenter and view model. needsProgressBar and
 * needsStartButton expose the flags within the package.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.screens.fragment.ActivityTemplateFragment;
import com.ef.core.engage.ui.screens.fragment.DummyActivityTemplateFragment;
import com.ef.core.engage.ui.screens.fragment.FlashCardFragment;
import com.ef.core.engage.ui.screens.fragment.FlashCardSpeakingFragment;
import com.ef.core.engage.ui.screens.fragment.HorizontalSequencingFragment;
import com.ef.core.engage.ui.screens.fragment.LanguageComparisonFragment;
import com.ef.core.engage.ui.screens.fragment.LanguageFocusFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceAudioFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceImageFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceLongAudioVideoFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceReadingFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceTextFragment;
import com.ef.core.engage.ui.screens.fragment.RolePlayAudioVideoFragment;
import com.ef.core.engage.ui.screens.fragment.VerticalSequencingFragment;
import com.ef.core.engage.ui.screens.fragment.VideoVocabularyFragment;
import com.ef.core.engage.ui.screens.fragment.WritingGapFillFragment;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;

/**
 * Constants for the different types of activites we can show
 */
public enum ActivityTemplateType {

    /**
     * Declaration order is the numeric code used by fromInt, so inserting or reordering constants
     * changes which code maps to which template. The second argument is the progress-bar flag and
     * the third is the start-button flag.
     */
    EFLTEMPLATE_TYPE_MULTIPLE_SELECT_IMAGE_SOURCE(MultiChoiceImageFragment.class, true, false),
    EFLTEMPLATE_TYPE_MULTIPLE_SELECT_AUDIO_SOURCE(MultiChoiceAudioFragment.class, true, false),
    EFLTEMPLATE_TYPE_FLASHCARD_SPEAKING(FlashCardSpeakingFragment.class, true, false),
    EFLTEMPLATE_TYPE_MULTIPLE_SELECT_TEXT_SOURCE(MultiChoiceTextFragment.class, true, false),
    EFLTEMPLATE_TYPE_LANGUAGE_COMPARISON(LanguageComparisonFragment.class, true, false),
    EFLTEMPLATE_TYPE_LANGUAGE_FOCUS(LanguageFocusFragment.class, true, false),
    EFLTEMPLATE_TYPE_VIDEO_VOCABULARY(VideoVocabularyFragment.class, false, false),
    EFLTEMPLATE_TYPE_FLASHCARD_PRESENTATION(FlashCardFragment.class, false, false),
    EFLTEMPLATE_TYPE_MULTIPLE_SELECT_LONG_AUDIO_VIDEO(MultiChoiceLongAudioVideoFragment.class, true, false),
    EFLTEMPLATE_TYPE_AUDIO_VIDEO_ROLE_PLAY(RolePlayAudioVideoFragment.class, true, false),
    EFLTEMPLATE_TYPE_READING(MultiChoiceReadingFragment.class, true, false),
    /**
     * Branching role play shares the placeholder fragment and both flags with INVALID_TYPE.
     */
    EFLTEMPLATE_TYPE_BRANCHING_ROLE_PLAY(DummyActivityTemplateFragment.class, true, true),
    EFLTEMPLATE_TYPE_HORIZONTAL_SEQUENCING(HorizontalSequencingFragment.class, true, false),
    EFLTEMPLATE_TYPE_VERTICAL_SEQUENCING(VerticalSequencingFragment.class, true, false),
    EFLTEMPLATE_TYPE_WRITING_GAP_FILL(WritingGapFillFragment.class, true, false),
    INVALID_TYPE(DummyActivityTemplateFragment.class, true, true);

    private final Class<? extends ActivityTemplateFragment> fragmentClass;
    private final boolean showStartButton;
    private final boolean showProgressBar;


    /**
     * The parameters run fragment class, progress bar, start button, which differs from the field
     * order. Each assignment goes by name, so the constants above must follow this parameter
     * order.
     */
    ActivityTemplateType(Class<? extends ActivityTemplateFragment> fragmentClass,
                               boolean showProgressBar,
                               boolean showStartButton) {
        this.fragmentClass = fragmentClass;
        this.showProgressBar = showProgressBar;
        this.showStartButton = showStartButton;
    }

    public static ActivityTemplateType fromInt(final int val) {

        // Code 14 is also the ordinal of EFLTEMPLATE_TYPE_WRITING_GAP_FILL, so today both paths
        // agree. This check keeps 14 fixed to that type even if the constants are reordered.
        if (val == 14) {
            return EFLTEMPLATE_TYPE_WRITING_GAP_FILL;
        } else if (val >= 0 && val < values().length) {
            return values()[val];
        } else {
            return INVALID_TYPE;
        }
    }

    ActivityTemplateFragment createFragment(ModulePresenter presenter, ActivityViewModel viewModel) {
        ActivityTemplateFragment fragment = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor on every mapped
            // fragment class.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure is rethrown unchecked, so callers get either a wired fragment
            // or an exception, never a partially set up one.
            throw new RuntimeException(e);
        }

        if (fragment != null) {
            fragment.setPresenter(presenter);
            fragment.setViewModel(viewModel);
        }
        return fragment;
    }

    boolean needsProgressBar() {
        return showProgressBar;
    }

    boolean needsStartButton() {
        return showStartButton;
    }

}
