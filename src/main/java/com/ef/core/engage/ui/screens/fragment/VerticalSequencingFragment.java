/*
 * Picks one of two vertical sequencing fragments and swaps it into the activity_template
 * container. onCreate reads the audio view model of the first prompt's first user input. If an
 * audio path is present, it uses VerticalSequencingAudioFragment; otherwise it uses
 * VerticalSequencingNoContentFragment. Either way the new fragment gets the same presenter and
 * view model.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.Utils;
import com.ef.core.engage.ui.viewmodels.AudioViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Check exists of audio information, then instantiate the related audio or text tab.
 */
public class VerticalSequencingFragment extends ActivityTemplateFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracking is cleared before super.onCreate runs.
        setNeedTrack(false);
        super.onCreate(savedInstanceState);

        List<PromptViewModel> promptViewModelList = getPrompts();
        // Guava Preconditions fail fast with NullPointerException or IllegalArgumentException when
        // there are no prompts or the first prompt has no user input, before any get(0) is
        // reached.
        Preconditions.checkNotNull(promptViewModelList);
        Preconditions.checkArgument(!promptViewModelList.isEmpty());
        Preconditions.checkArgument(!promptViewModelList.get(0).getUserInputViewModelList().isEmpty());
        AudioViewModel audioViewModel = promptViewModelList.get(0).getUserInputViewModelList().get(0).getMultipleSelectViewModel().getAudioViewModel();
        // A missing audio model, or a path that Utils.isStringEmpty rejects, selects the text-only
        // fragment.
        if (audioViewModel == null || Utils.isStringEmpty(audioViewModel.getAudioPath())) {
            VerticalSequencingNoContentFragment fragment = new VerticalSequencingNoContentFragment();
            fragment.setPresenter(modulePresenter);
            fragment.setViewModel(activityViewModel);
            // commitAllowingStateLoss lets the replacement proceed even after instance state has
            // been saved, at the cost of this change being lost if that state is restored.
            getFragmentManager().beginTransaction().replace(R.id.activity_template, fragment).commitAllowingStateLoss();
        } else {
            VerticalSequencingAudioFragment fragment = new VerticalSequencingAudioFragment();
            fragment.setPresenter(modulePresenter);
            fragment.setViewModel(activityViewModel);
            getFragmentManager().beginTransaction().replace(R.id.activity_template, fragment).commitAllowingStateLoss();
        }
    }

}
