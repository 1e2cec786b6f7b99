/*
 * Picks one of four horizontal sequencing fragments from the first prompt's content and swaps it
 * into the activity_template container. The order of the checks sets priority: prompt audio, then
 * prompt image, then audio on the first user input's multiple-select data, else the no-content
 * variant. For example, a prompt with both an image and audio gets the general-audio fragment. The
 * chosen fragment gets this fragment's presenter and activity view model before the transaction.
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

public class HorizontalSequencingFragment extends ActivityTemplateFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setNeedTrack(false);
		super.onCreate(savedInstanceState);
		List<PromptViewModel> prompts = getPrompts();
		// Throws if there are no prompts or the first prompt has no user inputs, because index 0
		// of both lists is read below.
		Preconditions.checkNotNull(prompts);
		Preconditions.checkArgument(!prompts.isEmpty());
		Preconditions.checkArgument(!prompts.get(0).getUserInputViewModelList().isEmpty());
		PromptViewModel promptViewModel = prompts.get(0);
		// Only the first user input of the first prompt is checked for question audio.
		AudioViewModel audioViewModel = ((UserInputViewModel) promptViewModel.getUserInputViewModelList().get(0))
				.getMultipleSelectViewModel().getAudioViewModel();
		BaseQuestionsFragment fragment = null;
		AudioViewModel promptAudioViewModel = promptViewModel.getAudioViewModel();
		if (promptAudioViewModel != null && !Utils.isStringEmpty(promptAudioViewModel.getAudioPath())) {
			fragment = new HorizontalSequencingGeneralAudioFragment();
		} else if (!Utils.isStringEmpty(promptViewModel.getImagePath())) {
			fragment = new HorizontalSequencingImageFragment();
		} else if (audioViewModel != null && !Utils.isStringEmpty(audioViewModel.getAudioPath())) {
			fragment = new HorizontalSequencingAudioFragment();
		} else {
			fragment = new HorizontalSequencingNoContentFragment();
		}
		fragment.setPresenter(modulePresenter);
		fragment.setViewModel(activityViewModel);
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost of the change possibly not being restored.
		getFragmentManager().beginTransaction().replace(R.id.activity_template, fragment).commitAllowingStateLoss();
	}
}
